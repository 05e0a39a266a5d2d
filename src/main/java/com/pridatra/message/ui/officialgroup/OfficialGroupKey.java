/*
 * Gathers fixed string keys for official group values such as the room id, user uuid, member role,
 * manager permission and several task entries; the class holds no state, and INSTANCE is its
 * single shared object for callers that read the keys through an instance.
 */
package com.pridatra.message.ui.officialgroup;

import org.jetbrains.annotations.NotNull;

public final class OfficialGroupKey {
    @NotNull
    public static final String roomIdKey = "roomId";
    @NotNull
    public static final String userUuidKey = "user_uuid";
    @NotNull
    public static final String memberRoleKey = "member_role";
    @NotNull
    public static final String dataBeanKey = "dataBean";
    @NotNull
    public static final String managerPermissionKey = "manager_permission";
    @NotNull
    public static final String trainingMaterialsKey = "trainingMaterials";
    @NotNull
    public static final String realAuthKey = "realAuth";
    @NotNull
    public static final String completeInfoKey = "completeInfo";
    @NotNull
    public static final String growUpTaskKey = "growUpTask";

    /**
     * 违规红线
     */
    @NotNull
    public static final String violationRedLineKey = "violationRedLine";
    @NotNull
    public static final OfficialGroupKey INSTANCE = new OfficialGroupKey();
}
