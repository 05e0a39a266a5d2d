package com.pridatra.mine.event

/**
 * Posted when customer service answered a feedback: the Me page asks for the last reply time again.
 */
class FeedbackNoticeEvent
