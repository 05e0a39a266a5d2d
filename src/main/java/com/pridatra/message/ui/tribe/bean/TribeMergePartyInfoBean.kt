package com.pridatra.message.ui.tribe.bean

import androidx.annotation.Keep

/** The tribe's parties now on, merged with the recommended ones (the tribe chat's party strip). */
@Keep
class TribeMergePartyInfoBean
