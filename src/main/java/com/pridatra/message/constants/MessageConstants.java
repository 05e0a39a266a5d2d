/*
 * Holds string constants used as markers, a format placeholder and lookup keys, all compile-time
 * constants reachable statically or through INSTANCE. Callers compile the literal values in, so
 * changing a value changes what any stored or compared string must match.
 */
package com.pridatra.message.constants;

import org.jetbrains.annotations.NotNull;

public final class MessageConstants {

    @NotNull
    public static final MessageConstants INSTANCE = new MessageConstants();

    @NotNull
    public static final String dangerTip = "danger";

    @NotNull
    public static final String callWarning = "call_warning";

    @NotNull
    public static final String formatPlaceholder = "$s";

    @NotNull
    public static final String familyEntranceGameKey = "keyFamilyEntranceGame";

    @NotNull
    public static final String tribeEntranceGameKey = "keyTribeEntranceGame";

    @NotNull
    public static final String kocEnterTeacherGuideKey = "keyKocEnterTeacherGuide";

    @NotNull
    public static final String kocEnterTraineeGuideKey = "keyKocEnterTraineeGuide";

    @NotNull
    public static final String kocTeacherGuideKey = "keyKocTeacherGuide";

    @NotNull
    public static final String kocTraineeGuideKey = "keyKocTraineeGuide";

    @NotNull
    public static final String kocCertificateKey = "keyKocCertificate";

    @NotNull
    public static final String officialNewMemberKey = "keyOfficialNewMember";

    /**
     * Unlike most keys here, this value and the next lack the leading key text, so code that
     * filters on that prefix would not include them.
     */
    @NotNull
    public static final String kocAgencyOfficialHostQuickGuideKey = "kocAgencyOfficialHostQuickGuide";

    @NotNull
    public static final String kocOfficeHostQuickGuideKey = "kocOfficeHostQuickGuide";

    @NotNull
    public static final String voiceGuideKey = "keyVoiceGuide";

    @NotNull
    public static final String kocExamLearnRecordKey = "keyKocExamLearnRecord";


}
