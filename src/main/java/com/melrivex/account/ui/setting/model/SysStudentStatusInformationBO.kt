/*
 * Holds one student's enrollment record, pairing each nullable id with its display name and
 * carrying flags as nullable Int values. Every constructor property is a nullable var, so any of
 * them may be missing or changed after creation.
 */
package com.melrivex.account.ui.setting.model

/**
 * 学籍信息BO
 */
data class SysStudentStatusInformationBO(
    var atSchool: Int?,                        //是否在校
    var chargeCategoryId: Int?,                //收费类别id
    var chargeCategoryName: String?,           //收费类别名称
    var classId: Long?,                        //所在班级id
    var className: String?,                    //所在班级名称
    var delFlag: Int?,                         //删除标志
    var haveStudentStatus: Int?,               //是否有学籍
    var majorDirectionId: Int?,                //专业方向id
    var majorDirectionName: String?,           //专业方向名称
    var specialStudentTypesId: Int?,           //特殊学生类型id
    var specialStudentTypesName: String?,      //特殊学生类型名称
    var studentNumber: String?,                //学号
    var studentStatusId: Long?,                //学籍id
    var studentStatusInformationId: Long?,     //学籍信息id
    var trainingLevelId: Int?,                 //培养层次id
    var trainingLevelName: String?,            //培养层次名称
    var trainingModeId: Int?,                  //培养模式id
    var trainingModeName: String?,             //培养模式名称
    var typeOfSchoolingId: Int?,               //学制id
    var typeOfSchoolingName: String?,          //学制名称
    var userInfoId: Long?                      //用户id

){
    /**
     * Declared in the body rather than the constructor, so data-class equals, hashCode, toString
     * and copy ignore it, and a copy starts again at false.
     */
    var visible = false
}
