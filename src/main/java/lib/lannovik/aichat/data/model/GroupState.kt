package lib.lannovik.aichat.data.model

/** Where a history row stands in its question group (same groupId). */
enum class GroupState { None, OnlyInGroup, OnlyEnabledInGroup, LastEnabled }
