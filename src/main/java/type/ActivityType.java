package type;

/**
 * Activity the device was doing when an event was recorded
 */
@SuppressWarnings({"HardCodedStringLiteral", "SpellCheckingInspection", "MismatchedQueryAndUpdateOfStringBuilder"})
public enum ActivityType {
    // The constant names stay as the server spells them, so name() and valueOf() read its values.
    walk,
    run,
    cycle,
    drive,
    stop,
    unknown,

    ;
}
