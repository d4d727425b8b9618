package type;

/**
 * Status of a trip
 */
@SuppressWarnings({"HardCodedStringLiteral", "SpellCheckingInspection", "MismatchedQueryAndUpdateOfStringBuilder"})
public enum TripStatus {
    // The constant names stay as the server spells them, so name() and valueOf() read its values.
    active,
    completed,

    ;
}
