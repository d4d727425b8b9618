package type;

import com.apollographql.apollo.api.ScalarType;

/**
 * Custom scalars of the schema, both carried as strings
 */
public enum CustomType implements ScalarType {
    /**
     * typeName must match the scalar's name in the GraphQL schema exactly, or the mapping is not
     * applied.
     */
    AWSDATETIME {
        @Override
        public String typeName() {
            return "AWSDateTime";
        }
    },

    AWSJSON {
        @Override
        public String typeName() {
            return "AWSJSON";
        }
    };

    /**
     * Both scalars map to String, so date-times and JSON reach callers as raw, unparsed text.
     */
    @Override
    public Class javaType() {
        return String.class;
    }
}
