package type;

/**
 * Why a device is not tracking
 */
@SuppressWarnings({"HardCodedStringLiteral", "SpellCheckingInspection", "MismatchedQueryAndUpdateOfStringBuilder"})
public enum InactiveReason {
    // The constant names stay as the server spells them, so name() and valueOf() read its values.
    unknown,
    location_services_disabled,
    motion_activity_services_disabled,
    motion_activity_permissions_denied,
    motion_activity_services_unavailable,
    location_permissions_denied,
    stopped_programmatically,

    ;
}
