/*
 * Stand-in for the school's server: the list of its modules. Each module file adds its endpoints and records; add
 * yours here (one line).
 */
package stubs

object Modules {
    val all: List<StubModule> = listOf(
        AccountEndpoints,
        CaptchaEndpoints,
        CommonEndpoints,
        ArchiveEndpoints,
        SettingsEndpoints,
        OssEndpoints,
        ManageEndpoints, ScoreEndpoints, EvaluationEndpoints,
        HomeEndpoints,
        PracticeEndpoints,
        ExamEndpoints,
        ScheduleEndpoints,
        StudyEndpoints,
    )
}
