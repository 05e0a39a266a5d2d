package com.pridatra.mine.event

/** A task was completed: the task lists reload. */
class MineEventMineTaskSuccess
