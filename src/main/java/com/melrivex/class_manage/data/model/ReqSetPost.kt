/*
 * Request body assigning posts to one student in one department; every field starts null.
 */
package com.melrivex.class_manage.data.model

import java.util.ArrayList

class ReqSetPost {
    var bos:ArrayList<reqPost>? =null//分配岗位信息VO

    var deptId:Long? =null//学生人员部门id
    var userInfoId:Long? =null//学生人员id
}
