package type;

/**
 * Types of markers that could be used to display on map
 */
@SuppressWarnings({"HardCodedStringLiteral", "SpellCheckingInspection", "MismatchedQueryAndUpdateOfStringBuilder"})
public enum MarkerType {
    // The constant names stay in lower case, so name() and valueOf() use these spellings exactly.
    geofence,
    trip_marker,
    device_status,
    destination,

    ;
}
