// Stand-in for the XPopup library (com.lxj.xpopup, not served): where an attached pop-up opens
// relative to the view it is attached to.
package com.lxj.xpopup.enums

enum class PopupPosition { Left, Right, Top, Bottom }
