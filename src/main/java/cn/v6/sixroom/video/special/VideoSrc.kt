/*
 * Video source kinds, ALPHA and VAP, paired with ordered priority levels.
 */
package cn.v6.sixroom.video.special

class VideoSrc{
    enum class VideoType{
        ALPHA,
        VAP
    }

    /**
     * Teams step down by 100 from Int.MAX_VALUE / 2, and each sub level is one below its team, so
     * FIRST_TEAM is 1073741823 and SECOND_TEAM is 1073741723.
     */
    enum class Priority(val value:Int){
        FIRST_TEAM(Int.MAX_VALUE / 2                          ),
        FIRST_TEAM_SUB_1(Int.MAX_VALUE / 2 - 1                ),
        SECOND_TEAM(Int.MAX_VALUE / 2 - 100                   ),
        SECOND_TEAM_SUB_1(Int.MAX_VALUE / 2 - 100 - 1         ),
        THIRD_TEAM(Int.MAX_VALUE / 2 - 100 - 100              ),
        THIRD_TEAM_SUB_1(Int.MAX_VALUE / 2 - 100 - 100 - 1    )
    }
}
