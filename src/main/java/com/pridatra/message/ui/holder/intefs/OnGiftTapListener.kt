package com.pridatra.message.ui.holder.intefs

/** A chat page that a gift message's row tells when the gift is tapped. */
interface OnGiftTapListener
