/*
 * Defines a GraphQL query that fetches one trip by its trip_id and returns the trip's typename,
 * trip_id, device_id and optional AWSJSON metadata. A caller builds the query with the constructor
 * or the Builder, and the trip_id is held in Variables. When the query is sent, Variables marshals
 * that trip_id next to queryDocument(). The response is parsed by Data.Mapper, which hands the
 * nested getTrip object to GetTrip.Mapper. The marshallers write the same fields back in the same
 * order. Data and GetTrip are immutable and compute their toString and hashCode lazily, caching
 * each result after the first call.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import type.CustomType;

public final class GetTripMetadataQuery implements Query<GetTripMetadataQuery.Data, GetTripMetadataQuery.Data, GetTripMetadataQuery.Variables> {
  /**
   * The field selection here must match GetTrip.$responseFields, because the mappers look up
   * response values through those descriptors and not through this text.
   */
  public static final String OPERATION_DEFINITION = "query GetTripMetadata($trip_id: String!) {\n"
      + "  getTrip(trip_id: $trip_id) {\n"
      + "    __typename\n"
      + "    trip_id\n"
      + "    device_id\n"
      + "    metadata\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance, so name() returns the same object for every query.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetTripMetadata";
    }
  };

  private final GetTripMetadataQuery.Variables variables;

  /**
   * Rejects a null trip_id before Variables is built, so a query never carries a null variable.
   */
  public GetTripMetadataQuery(@Nonnull String trip_id) {
    Utils.checkNotNull(trip_id, "trip_id == null");
    variables = new GetTripMetadataQuery.Variables(trip_id);
  }

  @Override
  public String operationId() {
    // Returns a fixed identifier for the operation; it is the same for every instance and does not
    // depend on the variables.
    return "21e616920ea91a6f88871c979e9d95a58a6a36c3cd79b1152c0b167d16150c35";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetTripMetadataQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetTripMetadataQuery.Data> responseFieldMapper() {
    return new GetTripMetadataQuery.Data.Mapper();
  }

  @Override
  public GetTripMetadataQuery.Data wrapData(GetTripMetadataQuery.Data data) {
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static final class Builder {
    /**
     * Stays null until the trip_id setter is called.
     */
    private @Nonnull String trip_id;

    Builder() {
    }

    public Builder trip_id(@Nonnull String trip_id) {
      this.trip_id = trip_id;
      return this;
    }

    /**
     * Fails if the trip_id setter was never called or was given null, because this check runs
     * before the constructor's own check.
     */
    public GetTripMetadataQuery build() {
      Utils.checkNotNull(trip_id, "trip_id == null");
      return new GetTripMetadataQuery(trip_id);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes the getTrip field, whose trip_id argument is taken from the variable named trip_id
     * rather than from a literal value. The true flag marks the field optional, so getTrip may be
     * null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("getTrip", "getTrip", new UnmodifiableMapBuilder<String, Object>(1)
        .put("trip_id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "trip_id")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable GetTrip getTrip;

    /**
     * Caches the string form; volatile makes a value written by one thread visible to the others.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable GetTrip getTrip) {
      this.getTrip = getTrip;
    }

    public @Nullable GetTrip getTrip() {
      return this.getTrip;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes a null object when getTrip is absent, mirroring the nullable read in Mapper.
          writer.writeObject($responseFields[0], getTrip != null ? getTrip.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built once; getTrip is final, so the cached string cannot go stale.
        $toString = "Data{"
          + "getTrip=" + getTrip
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetTripMetadataQuery.Data) {
        GetTripMetadataQuery.Data that = (GetTripMetadataQuery.Data) o;
        return ((this.getTrip == null) ? (that.getTrip == null) : this.getTrip.equals(that.getTrip));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // A separate flag is kept because zero can be a real hash. Example: with getTrip null, h = 1
      // * 1000003 = 1000003, then 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (getTrip == null) ? 0 : getTrip.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetTripMetadataQuery.Data> {
      /**
       * A single GetTrip.Mapper is created per Data.Mapper and reused for every nested read.
       */
      final GetTrip.Mapper getTripFieldMapper = new GetTrip.Mapper();

      @Override
      public GetTripMetadataQuery.Data map(ResponseReader reader) {
        // The callback builds a GetTrip from the reader positioned on the nested getTrip object.
        final GetTrip getTrip = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<GetTrip>() {
          @Override
          public GetTrip read(ResponseReader reader) {
            return getTripFieldMapper.map(reader);
          }
        });
        return new GetTripMetadataQuery.Data(getTrip);
      }
    }
  }

  public static class GetTrip {
    /**
     * The marshaller and the mapper both index this array by position 0 to 3, so the order must
     * not change. The first three strings are required; metadata is a nullable AWSJSON custom
     * type.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("trip_id", "trip_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("device_id", "device_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("metadata", "metadata", null, true, CustomType.AWSJSON, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String trip_id;

    final @Nonnull String device_id;

    /**
     * Holds the AWSJSON value as the String returned by readCustomType.
     */
    final @Nullable String metadata;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public GetTrip(@Nonnull String __typename, @Nonnull String trip_id, @Nonnull String device_id,
        @Nullable String metadata) {
      // These checks make a response that lacks any required field fail here, when the object is
      // built, rather than later.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.trip_id = Utils.checkNotNull(trip_id, "trip_id == null");
      this.device_id = Utils.checkNotNull(device_id, "device_id == null");
      this.metadata = metadata;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    /**
     * A unique identifier associated with the trip.
     */
    public @Nonnull String trip_id() {
      return this.trip_id;
    }

    /**
     * The ID of the user's device.
     */
    public @Nonnull String device_id() {
      return this.device_id;
    }

    public @Nullable String metadata() {
      return this.metadata;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], trip_id);
          writer.writeString($responseFields[2], device_id);
          // The cast is needed because writeCustom takes a CustomTypeField, and slot 3 was created
          // with forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], metadata);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "GetTrip{"
          + "__typename=" + __typename + ", "
          + "trip_id=" + trip_id + ", "
          + "device_id=" + device_id + ", "
          + "metadata=" + metadata
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetTrip) {
        GetTrip that = (GetTrip) o;
        // Only metadata needs a null check; the constructor guarantees the other three fields are
        // non-null.
        return this.__typename.equals(that.__typename)
         && this.trip_id.equals(that.trip_id)
         && this.device_id.equals(that.device_id)
         && ((this.metadata == null) ? (that.metadata == null) : this.metadata.equals(that.metadata));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Each field is folded in by multiplying and then xoring, so the order of the fields
        // affects the result. This order matches the order equals compares them in.
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.trip_id.hashCode();
        h *= 1000003;
        h ^= this.device_id.hashCode();
        h *= 1000003;
        h ^= (metadata == null) ? 0 : metadata.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetTrip> {
      @Override
      public GetTrip map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String trip_id = reader.readString($responseFields[1]);
        final String device_id = reader.readString($responseFields[2]);
        // Reads the fields in the same order the marshaller writes them. A null required field
        // makes the GetTrip constructor below throw.
        final String metadata = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        return new GetTrip(__typename, trip_id, device_id, metadata);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @Nonnull String trip_id;

    /**
     * Transient, so the map is left out of Java serialization. LinkedHashMap keeps the variables
     * in insertion order.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull String trip_id) {
      this.trip_id = trip_id;
      this.valueMap.put("trip_id", trip_id);
    }

    public @Nonnull String trip_id() {
      return trip_id;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot change the variables after construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the value under the same name the query declares as $trip_id. If the names
          // differed, the server would not bind the argument.
          writer.writeString("trip_id", trip_id);
        }
      };
    }
  }
}
