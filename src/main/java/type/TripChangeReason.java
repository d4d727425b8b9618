/*
 * Lists why a trip changed, such as arrival, delay or geofence crossing; name() yields lowercase
 * text like destination_arrival.
 */
package type;

/**
 * Change reason for trip<br>
 */
@SuppressWarnings({"HardCodedStringLiteral", "SpellCheckingInspection", "MismatchedQueryAndUpdateOfStringBuilder"})
public enum TripChangeReason {
    created,
    completed,
    destination_arrival,
    destination_exit,
    delayed,
    recalculated,
    remaining_duration_update,
    geofence_enter,
    geofence_exit,
    metadata_change,

    ;
}
