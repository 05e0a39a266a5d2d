// Stand-in for the XPopup library (com.lxj.xpopup, not served): the pop-up's show animation
// (the stand-in shows pop-ups without animating them).
package com.lxj.xpopup.enums

enum class PopupAnimation { ScaleAlphaFromCenter, TranslateAlphaFromBottom, NoAnimation, ScrollAlphaFromTop, ScrollAlphaFromBottom, TranslateFromBottom }
