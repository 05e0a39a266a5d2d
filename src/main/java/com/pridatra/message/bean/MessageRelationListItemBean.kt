package com.pridatra.message.bean

import androidx.annotation.Keep

/** One user of the friends (relation) list. */
@Keep
class MessageRelationListItemBean
