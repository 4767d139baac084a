/*
 * Declares the GET endpoints that fetch this app's reference and lookup data, with Retrofit's
 * Query and GET annotations imported under the aliases ApiParam and ApiPath. Retrofit builds the
 * implementation from these annotations. Each path is relative, so it resolves against the base
 * URL of the Retrofit instance that creates it. Every method is a suspend function returning a
 * WrapperRes around a model from this package. Most endpoints take a department id as the deptId
 * query parameter. Results come back either as plain lists or as a SysBaseList holding rows and a
 * total.
 */
package com.zendeza.android.common_lib.about_pro

import com.zendeza.android.common_lib.http.WrapperRes
import retrofit2.http.Query as ApiParam
import retrofit2.http.GET as ApiPath

/**
 * As suspend functions with plain body types, these calls throw on transport failure or a non-2xx
 * response instead of returning a WrapperRes. A default value such as platform = 0 or deptId = -1L
 * is still sent as a real query value. A null query argument, such as the default
 * postStudentRange, is left out of the URL. getCampus and getCampusForLevel call the same path but
 * decode it into different types, so the JSON must fit both SysData and SysGanged. getDegreeList
 * and getAcademicDegreeType also share one path. The two major lookups take an Int majorId, not a
 * Long deptId.
 */
interface DataApi {

    // 获取系统当前的App版本信息
    @ApiPath("mmkt-system/version/getLatestVersion")
    suspend fun getVersion(@ApiParam("platform") platform : Int = 0): WrapperRes<SysVersion>

    // 班级状态
    @ApiPath("mmkt-system/class_status/list")
    suspend fun getClsStatus(@ApiParam("deptId") deptId: Long): WrapperRes<SysBaseList<SysClsStatus>>

    // 获取工种
    @ApiPath("mmkt-system/dict/comm/selectEngageTypeNameAndId")
    suspend fun getEngageType(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysData>>

    // 获取考区
    @ApiPath("mmkt-system/dict/examination_area/list")
    suspend fun getExaminationArea(@ApiParam("deptId")deptId: Long): WrapperRes<SysBaseList<SysData>>

    //    用户标签
    @ApiPath("mmkt-system/dict/user_tag/selectStudent")
    suspend fun getStudentTagList(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysData>>

    //    专业方向
    @ApiPath("mmkt-system/dict/major_direction/select")
    suspend fun getMajorDirection(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysData>>

    //   民族
    @ApiPath("mmkt-system/dict/comm/getNationListByDeptId")
    suspend fun getNationList(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysData>>

    //    政治面貌
    @ApiPath("mmkt-system/dict/comm/getPoliticalOutlookListByDeptId")
    suspend fun getPoliticalList(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysData>>

    //   信仰
    @ApiPath("mmkt-system/dict/comm/getFaithListByDeptId")
    suspend fun getFaithList(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysData>>

    //   语言
    @ApiPath("mmkt-system/dict/comm/selectLanguagesNameAndId")
    suspend fun getLanguageType(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysData>>

    //    专业
    @ApiPath("mmkt-system/dict/comm/selectProfessionalNameAndId")
    suspend fun getProfessional(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysData>>

    //    特殊类型
    @ApiPath("mmkt-system/dict/comm/selectSpecialStudentTypesNameAndId")
    suspend fun getSpecialStudent(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysData>>

    //   学制
    @ApiPath("mmkt-system/dict/type_of_schooling/select")
    suspend fun getEductionSystemType(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysData>>

    // 学校列表
    @ApiPath("mmkt-system/dept/lisCampusDept")
    suspend fun getCampus(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysData>>

    // 根据班级ID获取所属年级、院系、专业
    @ApiPath("mmkt-system/deptClass/selectAncestorsByClassId")
    suspend fun getInfoByClassId(@ApiParam("deptId") deptId: Long? = -1L): WrapperRes<SysGradeFacultyMajor>

    // 学校列表 分级
    @ApiPath("mmkt-system/dept/lisCampusDept")
    suspend fun getCampusForLevel(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysGanged>>

    // 收费类别树
    @ApiPath("mmkt-system/dict/comm/selectDictChargeCategorTree")
    suspend fun getCharge(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysCharge>>

    // 获取科目
    @ApiPath("mmkt-system/dict/subject/select")
    suspend fun getSubject(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysData>>

    // 学位类型
    @ApiPath("mmkt-system/dict/comm/selectAcademicDegreeNameAndId")
    suspend fun getDegreeList(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysData>>

//    获取Sys语言列表
    @ApiPath("mmkt-system/language/select")
    suspend fun getLanguageList(): WrapperRes<List<SysLanguage>>

    // 获取行政区域树
    @ApiPath("mmkt-system/dict/administrative_region/tree")
    suspend fun getAreaList(@ApiParam("deptId")deptId: Long): WrapperRes<ArrayList<SysGanged>>

    // 证件类型
    @ApiPath("mmkt-system/dict/comm/getDocumentTypeListByDeptId")
    suspend fun getCerType(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysCerType>>

    // 资格证
    @ApiPath("mmkt-system/dict/comm/selectQualificationNameAndId")
    suspend fun getQualityCer(@ApiParam("deptId") deptId: Long): WrapperRes<List<SysCerType>>

    // 培养层次
    @ApiPath("mmkt-system/dict/training_level/select")
    suspend fun getTrainingLevelType(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysData>>

    // 培训方式
    @ApiPath("mmkt-system/dict/comm/selectTrainingModeNameAndId")
    suspend fun getTrainingType(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysData>>

    // 来源方式
    @ApiPath("mmkt-system/dict/comm/selectSourceModeNameAndId")
    suspend fun getStudentSource(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysData>>

    // 入学类别
    @ApiPath("mmkt-system/dict/comm/selectAdmissionCategoryNameAndId")
    suspend fun getAdmissionCategoryType(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysData>>

    // 获取科目类别
    @ApiPath("mmkt-system/dict/subject_type/select")
    suspend fun getSubjectType(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysData>>

    // 考生类别
    @ApiPath("mmkt-system/dict/comm/selectExamineesNameAndId")
    suspend fun getExamineesNameType(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysData>>

    // 学历
    @ApiPath("mmkt-system/dict/comm/selectDiplomaNameAndId")
    suspend fun getEducational(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysData>>

    // 学位
    @ApiPath("mmkt-system/dict/comm/selectAcademicDegreeNameAndId")
    suspend fun getAcademicDegreeType(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysData>>

    // 考区
    @ApiPath("mmkt-system/dict/comm/selectExaminationAreaNameAndId")
    suspend fun getExaminationAreaType(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysData>>

    //    计算专业对应的科目类别
    @ApiPath("mmkt-system/dict/comm/selectSubjectTypeNameByMajorId")
    suspend fun getSubjectTypeForMajor(@ApiParam("majorId") majorId: Int): WrapperRes<SysData>

    //    计算专业对应的科目
    @ApiPath("mmkt-system/dict/comm/selectSubjectNameByMajorId")
    suspend fun getSubjectNameForMajor(@ApiParam("majorId") majorId: Int): WrapperRes<SysData>

    //    学生岗位
    @ApiPath("mmkt-system/post/listStudentPlat")
    suspend fun getStuPost(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysData>>

//    学生角色岗位
    @ApiPath("mmkt-system/deptClass/listStudentPlat")
    suspend fun getStuPostList(@ApiParam("postStudentRange") postStudentRange: Int? = null,
                               @ApiParam("name") name:String?= "")
        : WrapperRes<ArrayList<SysPost>>

    // 获取学年学期
    @ApiPath("mmkt-system/dict/term/getYearTermSelect")
    suspend fun getStuYearTerms(): WrapperRes<List<SysData>>

//    世界地域
    @ApiPath("mmkt-system/dict/comm/getAreaListByDeptId")
    suspend fun getCountryList(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysData>>

    //    籍贯
    @ApiPath("mmkt-system/dict/comm/selectBirthplaceNameAndId")
    suspend fun getSourceArea(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysData>>

//    学生状态
    @ApiPath("mmkt-system/dict/student_status/select")
    suspend fun getStudentStatusList(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysData>>

//    亲属信息
    @ApiPath("mmkt-system/kinship/list")
    suspend fun getRelationList(): WrapperRes<SysBaseList<SysFamilyRelation>>

//    获取年级
    @ApiPath("mmkt-system/deptClass/list-grade-select")
    suspend fun getGrade(@ApiParam("deptId")deptId: Long): WrapperRes<List<SysGrade>>

//    获取专业
    @ApiPath("mmkt-system/deptMajor/list")
    suspend fun getMajor(@ApiParam("deptId")deptId: Long,
                         @ApiParam("deptName")deptName: String? = ""): WrapperRes<List<SysData>>


}
