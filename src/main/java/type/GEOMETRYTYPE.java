package type;

/**
 * GeoJSON geometry types
 */
@SuppressWarnings({"HardCodedStringLiteral", "SpellCheckingInspection", "MismatchedQueryAndUpdateOfStringBuilder"})
public enum GEOMETRYTYPE {
    // The constant names stay as the server spells them, so name() and valueOf() read its values.
    Point,
    Polygon,

    ;
}
