package type;

/**
 * Battery state of the device
 */
@SuppressWarnings({"HardCodedStringLiteral", "SpellCheckingInspection", "MismatchedQueryAndUpdateOfStringBuilder"})
public enum BatteryState {
    // The constant names stay as the server spells them, so name() and valueOf() read its values.
    low,
    charging,
    normal,

    ;
}
