package com.pridatra.mine.event

/**
 * An app-download task was finished (its app installed and the task reported): task lists reload.
 */
class MineFinishDownloadTaskEvent(val taskUuid: String)
