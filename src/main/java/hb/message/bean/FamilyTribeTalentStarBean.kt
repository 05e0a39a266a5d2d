/*
 * Holds one talent level's number, display name and two icons.
 */
package hb.message.bean

data class FamilyTribeTalentStarBean(
    var talentLevel: Int,
    var talentLevelName: String?,
    var talentLargeIcon: String?,
    var talentSmallIcon: String?
)
