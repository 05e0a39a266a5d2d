package com.pridatra.message.event

/** The girl's income changed and its views reload. */
class MessageEventUpdateIncome
