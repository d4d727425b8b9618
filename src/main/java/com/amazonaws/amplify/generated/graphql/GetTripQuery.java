/*
 * Defines one GraphQL query that fetches a single trip by its id, together with the immutable
 * value types that its JSON response is mapped into. GetTripQuery holds the operation text, a
 * fixed operation id and a Variables object that carries the required trip_id. responseFieldMapper
 * returns a Data.Mapper, which walks the response from the top down: each nested Mapper reads its
 * own $responseFields entries in array order and builds its child objects before it calls its
 * parent's constructor. Each value type also has a marshaller that writes the same fields back
 * through a ResponseWriter in the same order, and equals, hashCode and toString methods that cache
 * their results in volatile fields. Trip summary markers are polymorphic; Data1 reads three inline
 * fragments and keeps whichever of them were filled.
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
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import type.ActivityType;
import type.CustomType;
import type.GEOMETRYTYPE;
import type.MarkerType;
import type.TripStatus;

/**
 * The root operation type. Data serves as both the raw and the wrapped data type, so wrapData has
 * nothing to convert. The only per-instance state is the final Variables object, which makes an
 * instance immutable once it has been constructed.
 */
public final class GetTripQuery implements Query<GetTripQuery.Data, GetTripQuery.Data, GetTripQuery.Variables> {
  /**
   * The query text, built by string concatenation. Its selection set has to stay in step with the
   * $responseFields arrays below, because each Mapper looks values up by the response names listed
   * there, for example the alias geofence_visit_duration. Every object selection asks for
   * __typename, which is why every value type begins with a non-null __typename field.
   */
  public static final String OPERATION_DEFINITION = "query GetTrip($trip_id: String!) {\n"
      + "  getTrip(trip_id: $trip_id) {\n"
      + "    __typename\n"
      + "    trip_id\n"
      + "    device_id\n"
      + "    started_at\n"
      + "    completed_at\n"
      + "    status\n"
      + "    metadata\n"
      + "    destination {\n"
      + "      __typename\n"
      + "      geometry {\n"
      + "        __typename\n"
      + "        coordinates\n"
      + "      }\n"
      + "      radius\n"
      + "      address\n"
      + "      scheduled_at\n"
      + "      arrived_at\n"
      + "      exited_at\n"
      + "    }\n"
      + "    eta_relevance_data {\n"
      + "      __typename\n"
      + "      status\n"
      + "      reason\n"
      + "    }\n"
      + "    estimate {\n"
      + "      __typename\n"
      + "      route {\n"
      + "        __typename\n"
      + "        distance\n"
      + "        duration\n"
      + "        remaining_duration\n"
      + "        start_address\n"
      + "        end_address\n"
      + "        polyline {\n"
      + "          __typename\n"
      + "          coordinates\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "    views {\n"
      + "      __typename\n"
      + "      share_url\n"
      + "      embed_url\n"
      + "    }\n"
      + "    geofences {\n"
      + "      __typename\n"
      + "      geofence_id\n"
      + "      metadata\n"
      + "      geometry {\n"
      + "        __typename\n"
      + "        type\n"
      + "        center\n"
      + "        vertices\n"
      + "      }\n"
      + "      radius\n"
      + "      arrived_at\n"
      + "      exited_at\n"
      + "    }\n"
      + "    trip_summary {\n"
      + "      __typename\n"
      + "      distance\n"
      + "      duration\n"
      + "      started_at\n"
      + "      completed_at\n"
      + "      locations {\n"
      + "        __typename\n"
      + "        coordinates {\n"
      + "          __typename\n"
      + "          coordinate\n"
      + "          timestamp\n"
      + "        }\n"
      + "      }\n"
      + "      markers {\n"
      + "        __typename\n"
      + "        type\n"
      + "        data {\n"
      + "          __typename\n"
      + "          ... on GeofenceMarkerData {\n"
      + "            geofence_visit_duration: duration\n"
      + "            arrival {\n"
      + "              __typename\n"
      + "              location {\n"
      + "                __typename\n"
      + "                recorded_at\n"
      + "                geometry {\n"
      + "                  __typename\n"
      + "                  coordinates\n"
      + "                }\n"
      + "              }\n"
      + "            }\n"
      + "            exit {\n"
      + "              __typename\n"
      + "              location {\n"
      + "                __typename\n"
      + "                recorded_at\n"
      + "                geometry {\n"
      + "                  __typename\n"
      + "                  coordinates\n"
      + "                }\n"
      + "              }\n"
      + "            }\n"
      + "            geofence {\n"
      + "              __typename\n"
      + "              geofence_id\n"
      + "              radius\n"
      + "              arrived_at\n"
      + "              exited_at\n"
      + "              metadata\n"
      + "              geometry {\n"
      + "                __typename\n"
      + "                type\n"
      + "                center\n"
      + "                vertices\n"
      + "              }\n"
      + "            }\n"
      + "            route_to {\n"
      + "              __typename\n"
      + "              duration\n"
      + "              distance\n"
      + "              start_location {\n"
      + "                __typename\n"
      + "                recorded_at\n"
      + "                geometry {\n"
      + "                  __typename\n"
      + "                  coordinates\n"
      + "                }\n"
      + "              }\n"
      + "            }\n"
      + "          }\n"
      + "          ... on TripMarkerData {\n"
      + "            recorded_at\n"
      + "            metadata\n"
      + "            location {\n"
      + "              __typename\n"
      + "              coordinates\n"
      + "            }\n"
      + "            route_to {\n"
      + "              __typename\n"
      + "              duration\n"
      + "              distance\n"
      + "              start_location {\n"
      + "                __typename\n"
      + "                recorded_at\n"
      + "                geometry {\n"
      + "                  __typename\n"
      + "                  coordinates\n"
      + "                }\n"
      + "              }\n"
      + "            }\n"
      + "          }\n"
      + "          ... on DeviceStatusMarkerData {\n"
      + "            distance\n"
      + "            duration\n"
      + "            reason\n"
      + "            value\n"
      + "            activity\n"
      + "            start {\n"
      + "              __typename\n"
      + "              recorded_at\n"
      + "              location {\n"
      + "                __typename\n"
      + "                geometry {\n"
      + "                  __typename\n"
      + "                  coordinates\n"
      + "                }\n"
      + "              }\n"
      + "            }\n"
      + "            end {\n"
      + "              __typename\n"
      + "              recorded_at\n"
      + "              location {\n"
      + "                __typename\n"
      + "                geometry {\n"
      + "                  __typename\n"
      + "                  coordinates\n"
      + "                }\n"
      + "              }\n"
      + "            }\n"
      + "          }\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * The document is exactly the operation definition, since this operation appends no separate
   * fragment definitions.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * A single shared anonymous OperationName. name() returns this same instance from every
   * GetTripQuery, so callers can compare operations by name without allocating.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetTrip";
    }
  };

  /**
   * Set once in the constructor and never replaced, so variables() returns the same object for the
   * whole life of the query.
   */
  private final GetTripQuery.Variables variables;

  /**
   * Rejects a null trip_id before building Variables. This keeps the non-null promise that
   * Variables.trip_id() and the marshaller rely on, since neither of them checks again.
   */
  public GetTripQuery(@Nonnull String trip_id) {
    Utils.checkNotNull(trip_id, "trip_id == null");
    variables = new GetTripQuery.Variables(trip_id);
  }

  @Override
  public String operationId() {
    // Returns a fixed identifier string. It does not depend on the trip_id value, so every
    // instance of this query reports the same id.
    return "b35ed90a0ae66af6938ee61a59f316389522ec4cc210f3f1fa928eb1d621c12f";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetTripQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetTripQuery.Data> responseFieldMapper() {
    // Builds a fresh Data.Mapper on each call. A mapper holds only its child mappers and no
    // per-response state, so a new one is cheap and separate responses never share state.
    return new GetTripQuery.Data.Mapper();
  }

  @Override
  public GetTripQuery.Data wrapData(GetTripQuery.Data data) {
    // Identity, because the Query type parameters use Data for both the raw and the wrapped
    // result.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Entry point for the builder style. It is equivalent to calling the constructor, with the null
   * check postponed until build().
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private @Nonnull String trip_id;

    Builder() {
    }

    /**
     * Stores the value without checking it and returns this, so calls can be chained. A null
     * passed here is only caught when build() runs.
     */
    public GetTripQuery.Builder trip_id(@Nonnull String trip_id) {
      this.trip_id = trip_id;
      return this;
    }

    public GetTripQuery build() {
      // This check fires when build() is called without any trip_id having been set, or after
      // trip_id(null), so the failure happens before a query object exists.
      Utils.checkNotNull(trip_id, "trip_id == null");
      return new GetTripQuery(trip_id);
    }
  }

  /**
   * Holds the single operation variable in two forms: a typed field for callers, and an ordered
   * map for code that consumes variables generically.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull String trip_id;

    /**
     * A LinkedHashMap keeps insertion order. It is marked transient so that it is left out of Java
     * serialization. It only ever holds the one trip_id entry.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private and unchecked. Both the public constructor and Builder.build validate
     * trip_id before they get here, so the map never holds a null value.
     */
    Variables(@Nonnull String trip_id) {
      this.trip_id = trip_id;
      this.valueMap.put("trip_id", trip_id);
    }

    public @Nonnull String trip_id() {
      return trip_id;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Wraps the backing map in a read-only view, so callers cannot add or remove variables. The
      // view reflects the map's single entry.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the variable under the name trip_id, which must match $trip_id in
          // OPERATION_DEFINITION. It uses writeString because the schema declares the variable as
          // String!.
          writer.writeString("trip_id", trip_id);
        }
      };
    }
  }

  /**
   * Top-level response object. It wraps the optional getTrip field and gives the response its own
   * marshaller, equality and hash.
   */
  public static class Data implements Operation.Data  {
    /**
     * A single response field. Its arguments map describes trip_id as a reference to the operation
     * variable named trip_id (kind Variable) rather than a literal, so the library can resolve the
     * argument from the operation's variables. The boolean true marks the field as optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("getTrip", "getTrip", new UnmodifiableMapBuilder<String, Object>(1)
        .put("trip_id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "trip_id")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response carries no trip object. Callers must check for null before they go
     * any deeper.
     */
    final @Nullable GetTrip getTrip;

    /**
     * Lazily built description. If two threads race here, both build the same string from the same
     * immutable fields, so it does not matter which write wins.
     */
    private volatile String $toString;

    /**
     * The cached hash. It is only trusted once $hashCodeMemoized is true, because 0 could also be
     * a real hash value.
     */
    private volatile int $hashCode;

    /**
     * A separate flag instead of a sentinel hash value. A computed hash that happens to be 0 is
     * still cached.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable GetTrip getTrip) {
      this.getTrip = getTrip;
    }

    public @Nullable GetTrip getTrip() {
      return this.getTrip;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Passes a null marshaller when there is no trip, so the writer records a null for
          // getTrip instead of calling a method on a missing object.
          writer.writeObject($responseFields[0], getTrip != null ? getTrip.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and reused afterwards. The nested getTrip.toString() is cached the
      // same way inside GetTrip, so repeated calls cost nothing once warm.
      if ($toString == null) {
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
      if (o instanceof GetTripQuery.Data) {
        GetTripQuery.Data that = (GetTripQuery.Data) o;
        // Two Data objects with null trips are equal. Otherwise the comparison is delegated to
        // GetTrip.equals, which compares every field.
        return ((this.getTrip == null) ? (that.getTrip == null) : this.getTrip.equals(that.getTrip));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Only computed the first time. For example, with a null getTrip, h becomes 1 * 1000003 =
      // 1000003 and the XOR with 0 leaves 1000003, which is then cached.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (getTrip == null) ? 0 : getTrip.hashCode();
        // The hash is stored before the volatile flag is set. A thread that reads the flag as true
        // therefore also sees the stored hash, not a stale 0.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetTripQuery.Data> {
      /**
       * Created once per Data.Mapper and reused for every map call, because GetTrip.Mapper keeps
       * no per-response state.
       */
      final GetTrip.Mapper getTripFieldMapper = new GetTrip.Mapper();

      @Override
      public GetTripQuery.Data map(ResponseReader reader) {
        // readObject hands the nested object's own reader to the callback. The callback delegates
        // to GetTrip.Mapper, so field lookups inside it are relative to the getTrip object.
        final GetTrip getTrip = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<GetTrip>() {
          @Override
          public GetTrip read(ResponseReader reader) {
            return getTripFieldMapper.map(reader);
          }
        });
        return new GetTripQuery.Data(getTrip);
      }
    }
  }

  /**
   * The trip itself: identifiers, timestamps, status, optional destination, ETA data, estimate and
   * summary, the required web views, and an optional list of geofences.
   */
  public static class GetTrip {
    /**
     * The positions in this array are part of the contract. The marshaller and the Mapper both
     * index it as 0 through 12, so inserting a field means shifting every index in both places.
     * The fourth argument is the optional flag; for example completed_at is true and started_at is
     * false. AWSDATETIME and AWSJSON custom types arrive as Strings.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("trip_id", "trip_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("device_id", "device_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("started_at", "started_at", null, false, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("completed_at", "completed_at", null, true, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("status", "status", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("metadata", "metadata", null, true, CustomType.AWSJSON, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("destination", "destination", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("eta_relevance_data", "eta_relevance_data", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("estimate", "estimate", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("views", "views", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("geofences", "geofences", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("trip_summary", "trip_summary", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String trip_id;

    final @Nonnull String device_id;

    /**
     * An AWSDATETIME value kept as its String form. No parsing happens here.
     */
    final @Nonnull String started_at;

    final @Nullable String completed_at;

    /**
     * Decoded from its string name by TripStatus.valueOf in the Mapper, and written back with
     * name(), so the two directions are inverses.
     */
    final @Nonnull TripStatus status;

    /**
     * AWSJSON kept as a String. The JSON inside is not parsed into objects.
     */
    final @Nullable String metadata;

    final @Nullable Destination destination;

    final @Nullable Eta_relevance_data eta_relevance_data;

    final @Nullable Estimate estimate;

    /**
     * Required. Unlike the other nested objects on a trip, the constructor rejects a null Views.
     */
    final @Nonnull Views views;

    /**
     * Optional list. Null means the field was null in the response, while an empty list means it
     * was present with no items.
     */
    final @Nullable List<Geofence> geofences;

    final @Nullable Trip_summary trip_summary;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Enforces the non-null half of the schema. Six arguments are checked (__typename, trip_id,
     * device_id, started_at, status, views), and the other seven are stored as given, so they may
     * be null.
     */
    public GetTrip(@Nonnull String __typename, @Nonnull String trip_id, @Nonnull String device_id, @Nonnull String started_at, @Nullable String completed_at, @Nonnull TripStatus status, @Nullable String metadata, @Nullable Destination destination, @Nullable Eta_relevance_data eta_relevance_data, @Nullable Estimate estimate, @Nonnull Views views, @Nullable List<Geofence> geofences, @Nullable Trip_summary trip_summary) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.trip_id = Utils.checkNotNull(trip_id, "trip_id == null");
      this.device_id = Utils.checkNotNull(device_id, "device_id == null");
      this.started_at = Utils.checkNotNull(started_at, "started_at == null");
      this.completed_at = completed_at;
      this.status = Utils.checkNotNull(status, "status == null");
      this.metadata = metadata;
      this.destination = destination;
      this.eta_relevance_data = eta_relevance_data;
      this.estimate = estimate;
      this.views = Utils.checkNotNull(views, "views == null");
      this.geofences = geofences;
      this.trip_summary = trip_summary;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String trip_id() {
      return this.trip_id;
    }

    public @Nonnull String device_id() {
      return this.device_id;
    }

    public @Nonnull String started_at() {
      return this.started_at;
    }

    public @Nullable String completed_at() {
      return this.completed_at;
    }

    public @Nonnull TripStatus status() {
      return this.status;
    }

    public @Nullable String metadata() {
      return this.metadata;
    }

    public @Nullable Destination destination() {
      return this.destination;
    }

    public @Nullable Eta_relevance_data eta_relevance_data() {
      return this.eta_relevance_data;
    }

    public @Nullable Estimate estimate() {
      return this.estimate;
    }

    public @Nonnull Views views() {
      return this.views;
    }

    public @Nullable List<Geofence> geofences() {
      return this.geofences;
    }

    public @Nullable Trip_summary trip_summary() {
      return this.trip_summary;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes fields in the same order as $responseFields. The nullable nested objects pass a
          // null marshaller when they are absent, while views is always marshalled because the
          // constructor guarantees it is present.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], trip_id);
          writer.writeString($responseFields[2], device_id);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], started_at);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], completed_at);
          // Writes the enum constant's name, so TripStatus.valueOf in the Mapper reads back the
          // same constant.
          writer.writeString($responseFields[5], status.name());
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], metadata);
          writer.writeObject($responseFields[7], destination != null ? destination.marshaller() : null);
          writer.writeObject($responseFields[8], eta_relevance_data != null ? eta_relevance_data.marshaller() : null);
          writer.writeObject($responseFields[9], estimate != null ? estimate.marshaller() : null);
          writer.writeObject($responseFields[10], views.marshaller());
          // Each list item reaches the ListWriter as an Object and is cast back to Geofence. The
          // list must therefore hold only Geofence instances.
          writer.writeList($responseFields[11], geofences, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((Geofence) value).marshaller());
            }
          });
          writer.writeObject($responseFields[12], trip_summary != null ? trip_summary.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Concatenates every field, including the nested objects' own cached toString output. The
      // whole tree is rendered once and then reused.
      if ($toString == null) {
        $toString = "GetTrip{"
          + "__typename=" + __typename + ", "
          + "trip_id=" + trip_id + ", "
          + "device_id=" + device_id + ", "
          + "started_at=" + started_at + ", "
          + "completed_at=" + completed_at + ", "
          + "status=" + status + ", "
          + "metadata=" + metadata + ", "
          + "destination=" + destination + ", "
          + "eta_relevance_data=" + eta_relevance_data + ", "
          + "estimate=" + estimate + ", "
          + "views=" + views + ", "
          + "geofences=" + geofences + ", "
          + "trip_summary=" + trip_summary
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
        // Required fields are compared directly, since the constructor guarantees they are
        // non-null. Nullable fields use the null-aware ternary, so null equals null and null never
        // equals a value.
        return this.__typename.equals(that.__typename)
         && this.trip_id.equals(that.trip_id)
         && this.device_id.equals(that.device_id)
         && this.started_at.equals(that.started_at)
         && ((this.completed_at == null) ? (that.completed_at == null) : this.completed_at.equals(that.completed_at))
         && this.status.equals(that.status)
         && ((this.metadata == null) ? (that.metadata == null) : this.metadata.equals(that.metadata))
         && ((this.destination == null) ? (that.destination == null) : this.destination.equals(that.destination))
         && ((this.eta_relevance_data == null) ? (that.eta_relevance_data == null) : this.eta_relevance_data.equals(that.eta_relevance_data))
         && ((this.estimate == null) ? (that.estimate == null) : this.estimate.equals(that.estimate))
         && this.views.equals(that.views)
         && ((this.geofences == null) ? (that.geofences == null) : this.geofences.equals(that.geofences))
         && ((this.trip_summary == null) ? (that.trip_summary == null) : this.trip_summary.equals(that.trip_summary));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds the 13 fields in declaration order: multiply by 1000003, then XOR in the next
      // field's hash, or 0 when that field is null. For example, a null completed_at leaves h as
      // it was after the multiply.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= trip_id.hashCode();
        h *= 1000003;
        h ^= device_id.hashCode();
        h *= 1000003;
        h ^= started_at.hashCode();
        h *= 1000003;
        h ^= (completed_at == null) ? 0 : completed_at.hashCode();
        h *= 1000003;
        h ^= status.hashCode();
        h *= 1000003;
        h ^= (metadata == null) ? 0 : metadata.hashCode();
        h *= 1000003;
        h ^= (destination == null) ? 0 : destination.hashCode();
        h *= 1000003;
        h ^= (eta_relevance_data == null) ? 0 : eta_relevance_data.hashCode();
        h *= 1000003;
        h ^= (estimate == null) ? 0 : estimate.hashCode();
        h *= 1000003;
        h ^= views.hashCode();
        h *= 1000003;
        h ^= (geofences == null) ? 0 : geofences.hashCode();
        h *= 1000003;
        h ^= (trip_summary == null) ? 0 : trip_summary.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * One reusable child mapper per nested object type. The Geofence mapper is used once for each
     * element of the geofences list.
     */
    public static final class Mapper implements ResponseFieldMapper<GetTrip> {
      final Destination.Mapper destinationFieldMapper = new Destination.Mapper();

      final Eta_relevance_data.Mapper eta_relevance_dataFieldMapper = new Eta_relevance_data.Mapper();

      final Estimate.Mapper estimateFieldMapper = new Estimate.Mapper();

      final Views.Mapper viewsFieldMapper = new Views.Mapper();

      final Geofence.Mapper geofenceFieldMapper = new Geofence.Mapper();

      final Trip_summary.Mapper trip_summaryFieldMapper = new Trip_summary.Mapper();

      @Override
      public GetTrip map(ResponseReader reader) {
        // Reads fields in array order. A missing required string comes back as null here and is
        // only rejected later, by the constructor.
        final String __typename = reader.readString($responseFields[0]);
        final String trip_id = reader.readString($responseFields[1]);
        final String device_id = reader.readString($responseFields[2]);
        final String started_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final String completed_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final TripStatus status;
        String statusStr = reader.readString($responseFields[5]);
        // A null status string gives a null status, which the constructor then rejects. A name
        // that is not a TripStatus constant makes valueOf throw IllegalArgumentException.
        status = statusStr != null ? TripStatus.valueOf(statusStr) : null;
        final String metadata = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        // Each nested object is read through its own reader scope, so Destination.Mapper looks up
        // fields such as radius inside destination, not on the trip.
        final Destination destination = reader.readObject($responseFields[7], new ResponseReader.ObjectReader<Destination>() {
          @Override
          public Destination read(ResponseReader reader) {
            return destinationFieldMapper.map(reader);
          }
        });
        final Eta_relevance_data eta_relevance_data = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<Eta_relevance_data>() {
          @Override
          public Eta_relevance_data read(ResponseReader reader) {
            return eta_relevance_dataFieldMapper.map(reader);
          }
        });
        final Estimate estimate = reader.readObject($responseFields[9], new ResponseReader.ObjectReader<Estimate>() {
          @Override
          public Estimate read(ResponseReader reader) {
            return estimateFieldMapper.map(reader);
          }
        });
        final Views views = reader.readObject($responseFields[10], new ResponseReader.ObjectReader<Views>() {
          @Override
          public Views read(ResponseReader reader) {
            return viewsFieldMapper.map(reader);
          }
        });
        // Reads the list one element at a time. Each element is read as an object through
        // geofenceFieldMapper, so a list of three geofence objects gives a List of three Geofence
        // instances.
        final List<Geofence> geofences = reader.readList($responseFields[11], new ResponseReader.ListReader<Geofence>() {
          @Override
          public Geofence read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Geofence>() {
              @Override
              public Geofence read(ResponseReader reader) {
                return geofenceFieldMapper.map(reader);
              }
            });
          }
        });
        final Trip_summary trip_summary = reader.readObject($responseFields[12], new ResponseReader.ObjectReader<Trip_summary>() {
          @Override
          public Trip_summary read(ResponseReader reader) {
            return trip_summaryFieldMapper.map(reader);
          }
        });
        // The argument order must match the constructor's parameter order exactly. Swapping two
        // String arguments, such as trip_id and device_id, would compile but silently mix up the
        // values.
        return new GetTrip(__typename, trip_id, device_id, started_at, completed_at, status, metadata, destination, eta_relevance_data, estimate, views, geofences, trip_summary);
      }
    }
  }


  /**
   * One element of the trip's geofences list. It has an id, optional metadata and radius, a
   * required Geometry, and optional arrival and exit times.
   */
  public static class Geofence {
    /**
     * Only __typename, geofence_id and geometry are marked required. radius uses forInt with the
     * optional flag, so its value arrives boxed.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("geofence_id", "geofence_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("metadata", "metadata", null, true, CustomType.AWSJSON, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("geometry", "geometry", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("radius", "radius", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("arrived_at", "arrived_at", null, true, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("exited_at", "exited_at", null, true, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String geofence_id;

    final @Nullable String metadata;

    /**
     * The shape of the geofence. It uses the Geometry type, which carries an enum type plus
     * optional center and vertices.
     */
    final @Nonnull Geometry geometry;

    /**
     * Boxed so that a null radius can be represented. Its hash is the int value itself, so a
     * radius of 5 contributes 5 in hashCode.
     */
    final @Nullable Integer radius;

    final @Nullable String arrived_at;

    final @Nullable String exited_at;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Checks only __typename, geofence_id and geometry. A Geofence without radius, metadata or
     * times is valid.
     */
    public Geofence(@Nonnull String __typename, @Nonnull String geofence_id, @Nullable String metadata,
        @Nonnull Geometry geometry, @Nullable Integer radius, @Nullable String arrived_at,
        @Nullable String exited_at) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.geofence_id = Utils.checkNotNull(geofence_id, "geofence_id == null");
      this.metadata = metadata;
      this.geometry = Utils.checkNotNull(geometry, "geometry == null");
      this.radius = radius;
      this.arrived_at = arrived_at;
      this.exited_at = exited_at;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String geofence_id() {
      return this.geofence_id;
    }

    public @Nullable String metadata() {
      return this.metadata;
    }

    public @Nonnull Geometry geometry() {
      return this.geometry;
    }

    public @Nullable Integer radius() {
      return this.radius;
    }

    public @Nullable String arrived_at() {
      return this.arrived_at;
    }

    public @Nullable String exited_at() {
      return this.exited_at;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], geofence_id);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], metadata);
          writer.writeObject($responseFields[3], geometry.marshaller());
          // writeInt takes the boxed Integer, so a null radius is written as null rather than
          // being unboxed.
          writer.writeInt($responseFields[4], radius);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], arrived_at);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], exited_at);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Geofence{"
          + "__typename=" + __typename + ", "
          + "geofence_id=" + geofence_id + ", "
          + "metadata=" + metadata + ", "
          + "geometry=" + geometry + ", "
          + "radius=" + radius + ", "
          + "arrived_at=" + arrived_at + ", "
          + "exited_at=" + exited_at
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Geofence) {
        Geofence that = (Geofence) o;
        // Geometry equality is delegated to Geometry.equals, which compares the type, the center
        // list and the vertices list.
        return this.__typename.equals(that.__typename)
         && this.geofence_id.equals(that.geofence_id)
         && ((this.metadata == null) ? (that.metadata == null) : this.metadata.equals(that.metadata))
         && this.geometry.equals(that.geometry)
         && ((this.radius == null) ? (that.radius == null) : this.radius.equals(that.radius))
         && ((this.arrived_at == null) ? (that.arrived_at == null) : this.arrived_at.equals(that.arrived_at))
         && ((this.exited_at == null) ? (that.exited_at == null) : this.exited_at.equals(that.exited_at));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= geofence_id.hashCode();
        h *= 1000003;
        // Example of the nullable step: with h at 1000003 after a multiply, a null metadata XORs 0
        // and h stays 1000003. A non-null metadata XORs its String hash instead.
        h ^= (metadata == null) ? 0 : metadata.hashCode();
        h *= 1000003;
        h ^= geometry.hashCode();
        h *= 1000003;
        h ^= (radius == null) ? 0 : radius.hashCode();
        h *= 1000003;
        h ^= (arrived_at == null) ? 0 : arrived_at.hashCode();
        h *= 1000003;
        h ^= (exited_at == null) ? 0 : exited_at.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Delegates the geometry object to a single reused Geometry.Mapper. All the other fields are
     * scalar reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Geofence> {
      final Geometry.Mapper geometryFieldMapper = new Geometry.Mapper();

      @Override
      public Geofence map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String geofence_id = reader.readString($responseFields[1]);
        final String metadata = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final Geometry geometry = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Geometry>() {
          @Override
          public Geometry read(ResponseReader reader) {
            return geometryFieldMapper.map(reader);
          }
        });
        // readInt returns an Integer, kept boxed here, so a null in the response stays null
        // instead of throwing.
        final Integer radius = reader.readInt($responseFields[4]);
        final String arrived_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final String exited_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        return new Geofence(__typename, geofence_id, metadata, geometry, radius, arrived_at, exited_at);
      }
    }
  }

  /**
   * Geofence geometry: a GEOMETRYTYPE enum, an optional center given as a list of doubles, and
   * optional vertices given as a list of lists of doubles.
   */
  public static class Geometry {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("center", "center", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("vertices", "vertices", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull GEOMETRYTYPE type;

    /**
     * A flat list of numbers, for example [lng, lat]. It may be null when the geometry has no
     * center.
     */
    final @Nullable List<Double> center;

    /**
     * Nested lists. Each inner list is one vertex, so [[1.0, 2.0], [3.0, 4.0]] describes two
     * vertices of two numbers each.
     */
    final @Nullable List<List<Double>> vertices;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Checks only __typename and type. Both lists may be null, and they are stored as given
     * without copying.
     */
    public Geometry(@Nonnull String __typename, @Nonnull GEOMETRYTYPE type, @Nullable List<Double> center,
        @Nullable List<List<Double>> vertices) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.type = Utils.checkNotNull(type, "type == null");
      this.center = center;
      this.vertices = vertices;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull GEOMETRYTYPE type() {
      return this.type;
    }

    public @Nullable List<Double> center() {
      return this.center;
    }

    public @Nullable List<List<Double>> vertices() {
      return this.vertices;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The enum's name is written so that GEOMETRYTYPE.valueOf in the Mapper can restore it.
          writer.writeString($responseFields[1], type.name());
          // Each element of center arrives as an Object and is cast to Double before writeDouble.
          writer.writeList($responseFields[2], center, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeDouble((Double) value);
            }
          });
          writer.writeList($responseFields[3], vertices, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeDouble(value);
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Geometry{"
          + "__typename=" + __typename + ", "
          + "type=" + type + ", "
          + "center=" + center + ", "
          + "vertices=" + vertices
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Geometry) {
        Geometry that = (Geometry) o;
        return this.__typename.equals(that.__typename)
         && this.type.equals(that.type)
         && ((this.center == null) ? (that.center == null) : this.center.equals(that.center))
         && ((this.vertices == null) ? (that.vertices == null) : this.vertices.equals(that.vertices));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= type.hashCode();
        h *= 1000003;
        h ^= (center == null) ? 0 : center.hashCode();
        h *= 1000003;
        h ^= (vertices == null) ? 0 : vertices.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Geometry> {
      @Override
      public Geometry map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final GEOMETRYTYPE type;
        String typeStr = reader.readString($responseFields[1]);
        // An unknown type name makes valueOf throw IllegalArgumentException. A null name gives
        // null, which the constructor rejects.
        type = typeStr != null ? GEOMETRYTYPE.valueOf(typeStr) : null;
        // Reads each element of center as a double. A null center field skips the element reader
        // and yields null.
        final List<Double> center = reader.readList($responseFields[2], new ResponseReader.ListReader<Double>() {
          @Override
          public Double read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readDouble();
          }
        });
        // Two levels of list reading. The outer reader yields one inner List<Double> for each
        // vertex by calling readList again on the element, so [[1.0, 2.0], [3.0, 4.0]] gives an
        // outer list of size 2.
        final List<List<Double>> vertices = reader.readList($responseFields[3], new ResponseReader.ListReader<List<Double>>() {
          @Override
          public List<Double> read(final ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readList(new ResponseReader.ListReader<Double>() {
              @Override
              public Double read(ResponseReader.ListItemReader listItemReader) {
                return listItemReader.readDouble();
              }
            });
          }
        });
        return new Geometry(__typename, type, center, vertices);
      }
    }
  }

  /**
   * Full summary for a trip which includes trip locations and markers
   */
  public static class Trip_summary {
    /**
     * The required fields are __typename, distance, duration, started_at, locations and markers.
     * Only completed_at is optional. distance and duration are read as ints.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("distance", "distance", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("duration", "duration", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("started_at", "started_at", null, false, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("completed_at", "completed_at", null, true, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("locations", "locations", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("markers", "markers", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * A primitive int because the field is required. There is no way to represent a missing
     * distance on this object.
     */
    final int distance;

    final int duration;

    /**
     * Datetime of when the trip started
     */
    final @Nonnull String started_at;

    /**
     * Datetime of when the trip completed
     */
    final @Nullable String completed_at;

    /**
     * Required wrapper around the list of recorded coordinates.
     */
    final @Nonnull Locations locations;

    /**
     * Required list of markers. It may be empty, but the constructor rejects null.
     */
    final @Nonnull List<Marker> markers;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Checks the four reference fields that must be non-null. The primitive ints need no check,
     * and completed_at is stored as given.
     */
    public Trip_summary(@Nonnull String __typename, int distance, int duration,
        @Nonnull String started_at, @Nullable String completed_at, @Nonnull Locations locations,
        @Nonnull List<Marker> markers) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.distance = distance;
      this.duration = duration;
      this.started_at = Utils.checkNotNull(started_at, "started_at == null");
      this.completed_at = completed_at;
      this.locations = Utils.checkNotNull(locations, "locations == null");
      this.markers = Utils.checkNotNull(markers, "markers == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public int distance() {
      return this.distance;
    }

    public int duration() {
      return this.duration;
    }

    /**
     * Datetime of when the trip started
     */
    public @Nonnull String started_at() {
      return this.started_at;
    }

    /**
     * Datetime of when the trip completed
     */
    public @Nullable String completed_at() {
      return this.completed_at;
    }

    public @Nonnull Locations locations() {
      return this.locations;
    }

    public @Nonnull List<Marker> markers() {
      return this.markers;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The primitive is boxed when it is passed to writeInt, so a value is always written,
          // never null.
          writer.writeInt($responseFields[1], distance);
          writer.writeInt($responseFields[2], duration);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], started_at);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], completed_at);
          writer.writeObject($responseFields[5], locations.marshaller());
          // Each marker is marshalled as its own object through Marker.marshaller, which in turn
          // writes the polymorphic data object.
          writer.writeList($responseFields[6], markers, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((Marker) value).marshaller());
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Trip_summary{"
          + "__typename=" + __typename + ", "
          + "distance=" + distance + ", "
          + "duration=" + duration + ", "
          + "started_at=" + started_at + ", "
          + "completed_at=" + completed_at + ", "
          + "locations=" + locations + ", "
          + "markers=" + markers
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Trip_summary) {
        Trip_summary that = (Trip_summary) o;
        // Primitive fields are compared with ==, and the reference fields with equals. markers
        // uses List.equals, so the order of the markers matters.
        return this.__typename.equals(that.__typename)
         && this.distance == that.distance
         && this.duration == that.duration
         && this.started_at.equals(that.started_at)
         && ((this.completed_at == null) ? (that.completed_at == null) : this.completed_at.equals(that.completed_at))
         && this.locations.equals(that.locations)
         && this.markers.equals(that.markers);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // A primitive int is XORed in directly. This gives the same result as Integer.hashCode,
        // which equals the value, so a distance of 1200 contributes exactly 1200.
        h ^= distance;
        h *= 1000003;
        h ^= duration;
        h *= 1000003;
        h ^= started_at.hashCode();
        h *= 1000003;
        h ^= (completed_at == null) ? 0 : completed_at.hashCode();
        h *= 1000003;
        h ^= locations.hashCode();
        h *= 1000003;
        h ^= markers.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Two child mappers, one for the locations object and one reused for every element of the
     * markers list.
     */
    public static final class Mapper implements ResponseFieldMapper<Trip_summary> {
      final Locations.Mapper locationsFieldMapper = new Locations.Mapper();

      final Marker.Mapper markerFieldMapper = new Marker.Mapper();

      @Override
      public Trip_summary map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readInt yields an Integer, and assigning it to the primitive unboxes it. A null distance
        // in the response would therefore throw NullPointerException here, before the constructor
        // runs.
        final int distance = reader.readInt($responseFields[1]);
        final int duration = reader.readInt($responseFields[2]);
        final String started_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final String completed_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final Locations locations = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Locations>() {
          @Override
          public Locations read(ResponseReader reader) {
            return locationsFieldMapper.map(reader);
          }
        });
        // Reads each list element as an object through the shared Marker.Mapper. A list of four
        // markers produces four Marker instances in response order.
        final List<Marker> markers = reader.readList($responseFields[6], new ResponseReader.ListReader<Marker>() {
          @Override
          public Marker read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Marker>() {
              @Override
              public Marker read(ResponseReader reader) {
                return markerFieldMapper.map(reader);
              }
            });
          }
        });
        return new Trip_summary(__typename, distance, duration, started_at, completed_at, locations, markers);
      }
    }
  }

  /**
   * A thin wrapper that adds the __typename of the locations object around its list of Coordinate
   * points.
   */
  public static class Locations {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("coordinates", "coordinates", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull List<Coordinate> coordinates;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Both fields are required. An empty coordinates list is accepted, but null is not.
     */
    public Locations(@Nonnull String __typename, @Nonnull List<Coordinate> coordinates) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.coordinates = Utils.checkNotNull(coordinates, "coordinates == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull List<Coordinate> coordinates() {
      return this.coordinates;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Marshals each Coordinate as a nested object, so each point's timestamp travels with
          // its numbers.
          writer.writeList($responseFields[1], coordinates, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((Coordinate) value).marshaller());
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Locations{"
          + "__typename=" + __typename + ", "
          + "coordinates=" + coordinates
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Locations) {
        Locations that = (Locations) o;
        return this.__typename.equals(that.__typename)
         && this.coordinates.equals(that.coordinates);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= coordinates.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Locations> {
      final Coordinate.Mapper coordinateFieldMapper = new Coordinate.Mapper();

      @Override
      public Locations map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads the coordinates array element by element into Coordinate objects, keeping the
        // order of the response.
        final List<Coordinate> coordinates = reader.readList($responseFields[1], new ResponseReader.ListReader<Coordinate>() {
          @Override
          public Coordinate read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Coordinate>() {
              @Override
              public Coordinate read(ResponseReader reader) {
                return coordinateFieldMapper.map(reader);
              }
            });
          }
        });
        return new Locations(__typename, coordinates);
      }
    }
  }

  /**
   * One recorded point: a list of doubles and an AWSDATETIME timestamp kept as a String.
   */
  public static class Coordinate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("coordinate", "coordinate", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("timestamp", "timestamp", null, false, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * The numeric components of the point, kept as a List of Double in response order.
     */
    final @Nonnull List<Double> coordinate;

    final @Nonnull String timestamp;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * All three fields are required and checked, so a point without a timestamp cannot be built.
     */
    public Coordinate(@Nonnull String __typename, @Nonnull List<Double> coordinate,
        @Nonnull String timestamp) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.coordinate = Utils.checkNotNull(coordinate, "coordinate == null");
      this.timestamp = Utils.checkNotNull(timestamp, "timestamp == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull List<Double> coordinate() {
      return this.coordinate;
    }

    public @Nonnull String timestamp() {
      return this.timestamp;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], coordinate, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeDouble((Double) value);
            }
          });
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], timestamp);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Coordinate{"
          + "__typename=" + __typename + ", "
          + "coordinate=" + coordinate + ", "
          + "timestamp=" + timestamp
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Coordinate) {
        Coordinate that = (Coordinate) o;
        // Equal only when the numbers match element by element and the timestamp strings are
        // identical, so two equal instants written in different string forms count as different.
        return this.__typename.equals(that.__typename)
         && this.coordinate.equals(that.coordinate)
         && this.timestamp.equals(that.timestamp);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // List.hashCode depends on the order of the elements, so [1.0, 2.0] and [2.0, 1.0] hash
        // differently, which is consistent with equals.
        h ^= coordinate.hashCode();
        h *= 1000003;
        h ^= timestamp.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Coordinate> {
      @Override
      public Coordinate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads the numeric list. Each element is read as a double and boxed into the List.
        final List<Double> coordinate = reader.readList($responseFields[1], new ResponseReader.ListReader<Double>() {
          @Override
          public Double read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readDouble();
          }
        });
        // timestamp is read after the list, matching index 2 in $responseFields. It is read
        // through the AWSDATETIME custom type and arrives as a String.
        final String timestamp = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        return new Coordinate(__typename, coordinate, timestamp);
      }
    }
  }

  /**
   * One summary marker: a MarkerType enum and a polymorphic data object whose concrete shape is
   * given by the data object's own __typename.
   */
  public static class Marker {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("data", "data", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Decoded by MarkerType.valueOf in the Mapper and written back with name().
     */
    final @Nonnull MarkerType type;

    /**
     * Required polymorphic payload. Which of its as* views is filled depends on the data object's
     * __typename, not on this type field.
     */
    final @Nonnull Data1 data;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * All three fields are required, so a marker without data is rejected even when its type is
     * known.
     */
    public Marker(@Nonnull String __typename, @Nonnull MarkerType type, @Nonnull Data1 data) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.type = Utils.checkNotNull(type, "type == null");
      this.data = Utils.checkNotNull(data, "data == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull MarkerType type() {
      return this.type;
    }

    public @Nonnull Data1 data() {
      return this.data;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], type.name());
          // data is always present after construction, so it is marshalled without a null check.
          writer.writeObject($responseFields[2], data.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Marker{"
          + "__typename=" + __typename + ", "
          + "type=" + type + ", "
          + "data=" + data
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Marker) {
        Marker that = (Marker) o;
        return this.__typename.equals(that.__typename)
         && this.type.equals(that.type)
         && this.data.equals(that.data);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= type.hashCode();
        h *= 1000003;
        h ^= data.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Marker> {
      final Data1.Mapper data1FieldMapper = new Data1.Mapper();

      @Override
      public Marker map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final MarkerType type;
        String typeStr = reader.readString($responseFields[1]);
        // A marker type string that is not a MarkerType constant makes valueOf throw
        // IllegalArgumentException. That aborts the mapping of the whole response.
        type = typeStr != null ? MarkerType.valueOf(typeStr) : null;
        // Hands the nested data object to Data1.Mapper, which reads its __typename and then tries
        // each inline fragment.
        final Data1 data = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Data1>() {
          @Override
          public Data1 read(ResponseReader reader) {
            return data1FieldMapper.map(reader);
          }
        });
        return new Marker(__typename, type, data);
      }
    }
  }

  /**
   * The polymorphic marker payload. It keeps the concrete __typename plus three nullable typed
   * views, one for each inline fragment in the query.
   */
  public static class Data1 {
    /**
     * Index 0 is the plain __typename. Indexes 1 to 3 are inline-fragment fields, each listing a
     * single type condition: GeofenceMarkerData, TripMarkerData or DeviceStatusMarkerData.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("GeofenceMarkerData")),
      ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("TripMarkerData")),
      ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("DeviceStatusMarkerData"))
    };

    final @Nonnull String __typename;

    /**
     * Filled only when the fragment condition for GeofenceMarkerData was read. Otherwise null.
     */
    final @Nullable AsGeofenceMarkerData asGeofenceMarkerData;

    final @Nullable AsTripMarkerData asTripMarkerData;

    final @Nullable AsDeviceStatusMarkerData asDeviceStatusMarkerData;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked. All three views may be null, for example when __typename names a
     * type that none of the fragments cover.
     */
    public Data1(@Nonnull String __typename, @Nullable AsGeofenceMarkerData asGeofenceMarkerData,
        @Nullable AsTripMarkerData asTripMarkerData,
        @Nullable AsDeviceStatusMarkerData asDeviceStatusMarkerData) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.asGeofenceMarkerData = asGeofenceMarkerData;
      this.asTripMarkerData = asTripMarkerData;
      this.asDeviceStatusMarkerData = asDeviceStatusMarkerData;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable AsGeofenceMarkerData asGeofenceMarkerData() {
      return this.asGeofenceMarkerData;
    }

    public @Nullable AsTripMarkerData asTripMarkerData() {
      return this.asTripMarkerData;
    }

    public @Nullable AsDeviceStatusMarkerData asDeviceStatusMarkerData() {
      return this.asDeviceStatusMarkerData;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes __typename first, then lets each filled fragment marshal its fields directly
          // onto this same writer rather than as a nested object. The fragment fields therefore
          // appear at the same level as __typename.
          writer.writeString($responseFields[0], __typename);
          // Reads the field into a local once, then checks and uses that local. The null check and
          // the call see the same reference.
          final AsGeofenceMarkerData $asGeofenceMarkerData = asGeofenceMarkerData;
          if ($asGeofenceMarkerData != null) {
            $asGeofenceMarkerData.marshaller().marshal(writer);
          }
          final AsTripMarkerData $asTripMarkerData = asTripMarkerData;
          if ($asTripMarkerData != null) {
            $asTripMarkerData.marshaller().marshal(writer);
          }
          final AsDeviceStatusMarkerData $asDeviceStatusMarkerData = asDeviceStatusMarkerData;
          if ($asDeviceStatusMarkerData != null) {
            $asDeviceStatusMarkerData.marshaller().marshal(writer);
          }
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data1{"
          + "__typename=" + __typename + ", "
          + "asGeofenceMarkerData=" + asGeofenceMarkerData + ", "
          + "asTripMarkerData=" + asTripMarkerData + ", "
          + "asDeviceStatusMarkerData=" + asDeviceStatusMarkerData
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data1) {
        Data1 that = (Data1) o;
        // The views are compared pairwise with null-aware checks, so two data objects are equal
        // only when the same fragments are filled and equal.
        return this.__typename.equals(that.__typename)
         && ((this.asGeofenceMarkerData == null) ? (that.asGeofenceMarkerData == null) : this.asGeofenceMarkerData.equals(that.asGeofenceMarkerData))
         && ((this.asTripMarkerData == null) ? (that.asTripMarkerData == null) : this.asTripMarkerData.equals(that.asTripMarkerData))
         && ((this.asDeviceStatusMarkerData == null) ? (that.asDeviceStatusMarkerData == null) : this.asDeviceStatusMarkerData.equals(that.asDeviceStatusMarkerData));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // An unfilled fragment contributes 0. Filled fragments contribute their own cached hash.
        h ^= (asGeofenceMarkerData == null) ? 0 : asGeofenceMarkerData.hashCode();
        h *= 1000003;
        h ^= (asTripMarkerData == null) ? 0 : asTripMarkerData.hashCode();
        h *= 1000003;
        h ^= (asDeviceStatusMarkerData == null) ? 0 : asDeviceStatusMarkerData.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * One mapper for each fragment type, each created once and reused for every marker data object
     * this mapper reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Data1> {
      final AsGeofenceMarkerData.Mapper asGeofenceMarkerDataFieldMapper = new AsGeofenceMarkerData.Mapper();

      final AsTripMarkerData.Mapper asTripMarkerDataFieldMapper = new AsTripMarkerData.Mapper();

      final AsDeviceStatusMarkerData.Mapper asDeviceStatusMarkerDataFieldMapper = new AsDeviceStatusMarkerData.Mapper();

      @Override
      public Data1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readConditional reads from the same object as __typename, not from a nested one. The
        // callback receives the concrete type name in conditionalType, which is not used because
        // each fragment lists a single type.
        final AsGeofenceMarkerData asGeofenceMarkerData = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<AsGeofenceMarkerData>() {
          @Override
          public AsGeofenceMarkerData read(String conditionalType, ResponseReader reader) {
            return asGeofenceMarkerDataFieldMapper.map(reader);
          }
        });
        final AsTripMarkerData asTripMarkerData = reader.readConditional($responseFields[2], new ResponseReader.ConditionalTypeReader<AsTripMarkerData>() {
          @Override
          public AsTripMarkerData read(String conditionalType, ResponseReader reader) {
            return asTripMarkerDataFieldMapper.map(reader);
          }
        });
        final AsDeviceStatusMarkerData asDeviceStatusMarkerData = reader.readConditional($responseFields[3], new ResponseReader.ConditionalTypeReader<AsDeviceStatusMarkerData>() {
          @Override
          public AsDeviceStatusMarkerData read(String conditionalType, ResponseReader reader) {
            return asDeviceStatusMarkerDataFieldMapper.map(reader);
          }
        });
        // Builds the result with whatever fragments were read. Views that were not read stay null.
        return new Data1(__typename, asGeofenceMarkerData, asTripMarkerData, asDeviceStatusMarkerData);
      }
    }
  }

  /**
   * The GeofenceMarkerData fragment: an optional visit duration, a required arrival, an optional
   * exit, the geofence that was visited, and the route taken to reach it.
   */
  public static class AsGeofenceMarkerData {
    /**
     * Index 1 has response name geofence_visit_duration and field name duration, which is the
     * alias in the query. The reader finds the value under the alias, so it does not share a key
     * with DeviceStatusMarkerData's duration in the same data object.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("geofence_visit_duration", "duration", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("arrival", "arrival", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("exit", "exit", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("geofence", "geofence", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("route_to", "route_to", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Boxed because the schema allows null here, unlike the primitive duration in
     * AsDeviceStatusMarkerData.
     */
    final @Nullable Integer geofence_visit_duration;

    final @Nonnull Arrival arrival;

    /**
     * Optional. The marshaller writes null for it when it is absent.
     */
    final @Nullable Exit exit;

    /**
     * Uses Geofence1, a type separate from Geofence whose fields come in a different order
     * (radius, times and metadata before geometry).
     */
    final @Nonnull Geofence1 geofence;

    final @Nonnull Route_to route_to;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Checks __typename, arrival, geofence and route_to. geofence_visit_duration and exit may be
     * null.
     */
    public AsGeofenceMarkerData(@Nonnull String __typename, @Nullable Integer geofence_visit_duration,
        @Nonnull Arrival arrival, @Nullable Exit exit, @Nonnull Geofence1 geofence,
        @Nonnull Route_to route_to) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.geofence_visit_duration = geofence_visit_duration;
      this.arrival = Utils.checkNotNull(arrival, "arrival == null");
      this.exit = exit;
      this.geofence = Utils.checkNotNull(geofence, "geofence == null");
      this.route_to = Utils.checkNotNull(route_to, "route_to == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable Integer geofence_visit_duration() {
      return this.geofence_visit_duration;
    }

    public @Nonnull Arrival arrival() {
      return this.arrival;
    }

    public @Nullable Exit exit() {
      return this.exit;
    }

    public @Nonnull Geofence1 geofence() {
      return this.geofence;
    }

    public @Nonnull Route_to route_to() {
      return this.route_to;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Passes the boxed value through, so a missing visit duration is written as null.
          writer.writeInt($responseFields[1], geofence_visit_duration);
          writer.writeObject($responseFields[2], arrival.marshaller());
          // exit is the only nullable object here, so it is the only one guarded before its
          // marshaller is taken.
          writer.writeObject($responseFields[3], exit != null ? exit.marshaller() : null);
          writer.writeObject($responseFields[4], geofence.marshaller());
          writer.writeObject($responseFields[5], route_to.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsGeofenceMarkerData{"
          + "__typename=" + __typename + ", "
          + "geofence_visit_duration=" + geofence_visit_duration + ", "
          + "arrival=" + arrival + ", "
          + "exit=" + exit + ", "
          + "geofence=" + geofence + ", "
          + "route_to=" + route_to
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsGeofenceMarkerData) {
        AsGeofenceMarkerData that = (AsGeofenceMarkerData) o;
        // The null-aware comparisons cover only geofence_visit_duration and exit. Every other
        // field is guaranteed non-null by the constructor.
        return this.__typename.equals(that.__typename)
         && ((this.geofence_visit_duration == null) ? (that.geofence_visit_duration == null) : this.geofence_visit_duration.equals(that.geofence_visit_duration))
         && this.arrival.equals(that.arrival)
         && ((this.exit == null) ? (that.exit == null) : this.exit.equals(that.exit))
         && this.geofence.equals(that.geofence)
         && this.route_to.equals(that.route_to);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (geofence_visit_duration == null) ? 0 : geofence_visit_duration.hashCode();
        h *= 1000003;
        h ^= arrival.hashCode();
        h *= 1000003;
        h ^= (exit == null) ? 0 : exit.hashCode();
        h *= 1000003;
        h ^= geofence.hashCode();
        h *= 1000003;
        h ^= route_to.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Four child mappers. Arrival and Exit use different Location types (Location and Location1),
     * even though the two have the same fields.
     */
    public static final class Mapper implements ResponseFieldMapper<AsGeofenceMarkerData> {
      final Arrival.Mapper arrivalFieldMapper = new Arrival.Mapper();

      final Exit.Mapper exitFieldMapper = new Exit.Mapper();

      final Geofence1.Mapper geofence1FieldMapper = new Geofence1.Mapper();

      final Route_to.Mapper route_toFieldMapper = new Route_to.Mapper();

      @Override
      public AsGeofenceMarkerData map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The value is looked up under the alias response name from index 1. It stays boxed, so
        // null is preserved.
        final Integer geofence_visit_duration = reader.readInt($responseFields[1]);
        final Arrival arrival = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Arrival>() {
          @Override
          public Arrival read(ResponseReader reader) {
            return arrivalFieldMapper.map(reader);
          }
        });
        // An exit that is null in the response gives a null Exit and is stored as such.
        final Exit exit = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Exit>() {
          @Override
          public Exit read(ResponseReader reader) {
            return exitFieldMapper.map(reader);
          }
        });
        final Geofence1 geofence = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Geofence1>() {
          @Override
          public Geofence1 read(ResponseReader reader) {
            return geofence1FieldMapper.map(reader);
          }
        });
        final Route_to route_to = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Route_to>() {
          @Override
          public Route_to read(ResponseReader reader) {
            return route_toFieldMapper.map(reader);
          }
        });
        return new AsGeofenceMarkerData(__typename, geofence_visit_duration, arrival, exit, geofence, route_to);
      }
    }
  }

  /**
   * Wraps the arrival location. It has only __typename and a required Location.
   */
  public static class Arrival {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("location", "location", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull Location location;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Both fields are required. An arrival without a location is rejected.
     */
    public Arrival(@Nonnull String __typename, @Nonnull Location location) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.location = Utils.checkNotNull(location, "location == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull Location location() {
      return this.location;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], location.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Arrival{"
          + "__typename=" + __typename + ", "
          + "location=" + location
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Arrival) {
        Arrival that = (Arrival) o;
        return this.__typename.equals(that.__typename)
         && this.location.equals(that.location);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= location.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Arrival> {
      final Location.Mapper locationFieldMapper = new Location.Mapper();

      @Override
      public Arrival map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Location location = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Location>() {
          @Override
          public Location read(ResponseReader reader) {
            return locationFieldMapper.map(reader);
          }
        });
        return new Arrival(__typename, location);
      }
    }
  }

  /**
   * A point in time and space for an arrival: an AWSDATETIME recorded_at kept as a String, and a
   * Geometry1 holding the coordinates.
   */
  public static class Location {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("recorded_at", "recorded_at", null, false, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("geometry", "geometry", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Read through the AWSDATETIME custom type, unlike End and Start, whose recorded_at is
     * declared with forString.
     */
    final @Nonnull String recorded_at;

    final @Nonnull Geometry1 geometry;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Location(@Nonnull String __typename, @Nonnull String recorded_at,
        @Nonnull Geometry1 geometry) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.recorded_at = Utils.checkNotNull(recorded_at, "recorded_at == null");
      this.geometry = Utils.checkNotNull(geometry, "geometry == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String recorded_at() {
      return this.recorded_at;
    }

    public @Nonnull Geometry1 geometry() {
      return this.geometry;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], recorded_at);
          writer.writeObject($responseFields[2], geometry.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Location{"
          + "__typename=" + __typename + ", "
          + "recorded_at=" + recorded_at + ", "
          + "geometry=" + geometry
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Location) {
        Location that = (Location) o;
        return this.__typename.equals(that.__typename)
         && this.recorded_at.equals(that.recorded_at)
         && this.geometry.equals(that.geometry);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= recorded_at.hashCode();
        h *= 1000003;
        h ^= geometry.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Location> {
      final Geometry1.Mapper geometry1FieldMapper = new Geometry1.Mapper();

      @Override
      public Location map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads recorded_at through the custom-type path at index 1, before the geometry object at
        // index 2.
        final String recorded_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Geometry1 geometry = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Geometry1>() {
          @Override
          public Geometry1 read(ResponseReader reader) {
            return geometry1FieldMapper.map(reader);
          }
        });
        return new Location(__typename, recorded_at, geometry);
      }
    }
  }

  /**
   * The coordinates of an arrival location: a required list of doubles.
   */
  public static class Geometry1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("coordinates", "coordinates", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull List<Double> coordinates;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Both fields are required. The coordinates list is kept as given, without copying.
     */
    public Geometry1(@Nonnull String __typename, @Nonnull List<Double> coordinates) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.coordinates = Utils.checkNotNull(coordinates, "coordinates == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull List<Double> coordinates() {
      return this.coordinates;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], coordinates, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeDouble((Double) value);
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Geometry1{"
          + "__typename=" + __typename + ", "
          + "coordinates=" + coordinates
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Geometry1) {
        Geometry1 that = (Geometry1) o;
        return this.__typename.equals(that.__typename)
         && this.coordinates.equals(that.coordinates);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= coordinates.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Geometry1> {
      @Override
      public Geometry1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads each coordinate element as a double, in response order.
        final List<Double> coordinates = reader.readList($responseFields[1], new ResponseReader.ListReader<Double>() {
          @Override
          public Double read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readDouble();
          }
        });
        return new Geometry1(__typename, coordinates);
      }
    }
  }

  /**
   * Same shape as Arrival, but it holds a Location1, so Arrival and Exit values are never equal to
   * each other even when their contents match.
   */
  public static class Exit {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("location", "location", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull Location1 location;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Both fields are required. The optional part is the exit itself, which AsGeofenceMarkerData
     * may hold as null.
     */
    public Exit(@Nonnull String __typename, @Nonnull Location1 location) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.location = Utils.checkNotNull(location, "location == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull Location1 location() {
      return this.location;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], location.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Exit{"
          + "__typename=" + __typename + ", "
          + "location=" + location
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Exit) {
        Exit that = (Exit) o;
        return this.__typename.equals(that.__typename)
         && this.location.equals(that.location);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= location.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Exit> {
      final Location1.Mapper location1FieldMapper = new Location1.Mapper();

      @Override
      public Exit map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Location1 location = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Location1>() {
          @Override
          public Location1 read(ResponseReader reader) {
            return location1FieldMapper.map(reader);
          }
        });
        return new Exit(__typename, location);
      }
    }
  }

  /**
   * Location of an exit: recorded_at as an AWSDATETIME String and a Geometry2 holding the
   * coordinates.
   */
  public static class Location1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("recorded_at", "recorded_at", null, false, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("geometry", "geometry", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String recorded_at;

    final @Nonnull Geometry2 geometry;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * All three fields are required and checked in declaration order.
     */
    public Location1(@Nonnull String __typename, @Nonnull String recorded_at,
        @Nonnull Geometry2 geometry) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.recorded_at = Utils.checkNotNull(recorded_at, "recorded_at == null");
      this.geometry = Utils.checkNotNull(geometry, "geometry == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String recorded_at() {
      return this.recorded_at;
    }

    public @Nonnull Geometry2 geometry() {
      return this.geometry;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], recorded_at);
          writer.writeObject($responseFields[2], geometry.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Location1{"
          + "__typename=" + __typename + ", "
          + "recorded_at=" + recorded_at + ", "
          + "geometry=" + geometry
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Location1) {
        Location1 that = (Location1) o;
        return this.__typename.equals(that.__typename)
         && this.recorded_at.equals(that.recorded_at)
         && this.geometry.equals(that.geometry);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= recorded_at.hashCode();
        h *= 1000003;
        h ^= geometry.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Location1> {
      final Geometry2.Mapper geometry2FieldMapper = new Geometry2.Mapper();

      @Override
      public Location1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String recorded_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Geometry2 geometry = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Geometry2>() {
          @Override
          public Geometry2 read(ResponseReader reader) {
            return geometry2FieldMapper.map(reader);
          }
        });
        return new Location1(__typename, recorded_at, geometry);
      }
    }
  }

  /**
   * The coordinates of an exit location: a required list of doubles, marshalled and read element
   * by element.
   */
  public static class Geometry2 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("coordinates", "coordinates", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull List<Double> coordinates;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Geometry2(@Nonnull String __typename, @Nonnull List<Double> coordinates) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.coordinates = Utils.checkNotNull(coordinates, "coordinates == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull List<Double> coordinates() {
      return this.coordinates;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], coordinates, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeDouble((Double) value);
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Geometry2{"
          + "__typename=" + __typename + ", "
          + "coordinates=" + coordinates
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Geometry2) {
        Geometry2 that = (Geometry2) o;
        return this.__typename.equals(that.__typename)
         && this.coordinates.equals(that.coordinates);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= coordinates.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Geometry2> {
      @Override
      public Geometry2 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each element is read as a double and boxed into the returned List.
        final List<Double> coordinates = reader.readList($responseFields[1], new ResponseReader.ListReader<Double>() {
          @Override
          public Double read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readDouble();
          }
        });
        return new Geometry2(__typename, coordinates);
      }
    }
  }

  /**
   * The geofence nested in a geofence marker. It has the same kinds of fields as Geofence, but
   * index order is radius, arrived_at, exited_at, metadata, geometry, so the two types'
   * marshallers are not interchangeable.
   */
  public static class Geofence1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("geofence_id", "geofence_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("radius", "radius", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("arrived_at", "arrived_at", null, true, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("exited_at", "exited_at", null, true, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("metadata", "metadata", null, true, CustomType.AWSJSON, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("geometry", "geometry", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String geofence_id;

    final @Nullable Integer radius;

    final @Nullable String arrived_at;

    final @Nullable String exited_at;

    final @Nullable String metadata;

    final @Nonnull Geometry3 geometry;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Checks __typename, geofence_id and geometry. radius, the two times and metadata may be null.
     */
    public Geofence1(@Nonnull String __typename, @Nonnull String geofence_id,
        @Nullable Integer radius, @Nullable String arrived_at, @Nullable String exited_at,
        @Nullable String metadata, @Nonnull Geometry3 geometry) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.geofence_id = Utils.checkNotNull(geofence_id, "geofence_id == null");
      this.radius = radius;
      this.arrived_at = arrived_at;
      this.exited_at = exited_at;
      this.metadata = metadata;
      this.geometry = Utils.checkNotNull(geometry, "geometry == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String geofence_id() {
      return this.geofence_id;
    }

    public @Nullable Integer radius() {
      return this.radius;
    }

    public @Nullable String arrived_at() {
      return this.arrived_at;
    }

    public @Nullable String exited_at() {
      return this.exited_at;
    }

    public @Nullable String metadata() {
      return this.metadata;
    }

    public @Nonnull Geometry3 geometry() {
      return this.geometry;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], geofence_id);
          // Writes radius at index 2. Null is passed through as null because the field is boxed.
          writer.writeInt($responseFields[2], radius);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], arrived_at);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], exited_at);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], metadata);
          // geometry is written last, matching index 6 and the query's selection order.
          writer.writeObject($responseFields[6], geometry.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Geofence1{"
          + "__typename=" + __typename + ", "
          + "geofence_id=" + geofence_id + ", "
          + "radius=" + radius + ", "
          + "arrived_at=" + arrived_at + ", "
          + "exited_at=" + exited_at + ", "
          + "metadata=" + metadata + ", "
          + "geometry=" + geometry
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Geofence1) {
        Geofence1 that = (Geofence1) o;
        return this.__typename.equals(that.__typename)
         && this.geofence_id.equals(that.geofence_id)
         && ((this.radius == null) ? (that.radius == null) : this.radius.equals(that.radius))
         && ((this.arrived_at == null) ? (that.arrived_at == null) : this.arrived_at.equals(that.arrived_at))
         && ((this.exited_at == null) ? (that.exited_at == null) : this.exited_at.equals(that.exited_at))
         && ((this.metadata == null) ? (that.metadata == null) : this.metadata.equals(that.metadata))
         && this.geometry.equals(that.geometry);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= geofence_id.hashCode();
        h *= 1000003;
        h ^= (radius == null) ? 0 : radius.hashCode();
        h *= 1000003;
        h ^= (arrived_at == null) ? 0 : arrived_at.hashCode();
        h *= 1000003;
        h ^= (exited_at == null) ? 0 : exited_at.hashCode();
        h *= 1000003;
        h ^= (metadata == null) ? 0 : metadata.hashCode();
        h *= 1000003;
        h ^= geometry.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Geofence1> {
      final Geometry3.Mapper geometry3FieldMapper = new Geometry3.Mapper();

      @Override
      public Geofence1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String geofence_id = reader.readString($responseFields[1]);
        // Reads the optional radius as a boxed Integer, so a null radius does not throw.
        final Integer radius = reader.readInt($responseFields[2]);
        final String arrived_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final String exited_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final String metadata = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        // The nested geometry uses Geometry3.Mapper, created once for this mapper.
        final Geometry3 geometry = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<Geometry3>() {
          @Override
          public Geometry3 read(ResponseReader reader) {
            return geometry3FieldMapper.map(reader);
          }
        });
        return new Geofence1(__typename, geofence_id, radius, arrived_at, exited_at, metadata, geometry);
      }
    }
  }

  /**
   * Geometry of a marker geofence, with the same fields as Geometry: enum type, optional center,
   * optional nested vertices.
   */
  public static class Geometry3 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("center", "center", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("vertices", "vertices", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull GEOMETRYTYPE type;

    final @Nullable List<Double> center;

    final @Nullable List<List<Double>> vertices;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Checks __typename and type only. center and vertices may be null.
     */
    public Geometry3(@Nonnull String __typename, @Nonnull GEOMETRYTYPE type,
        @Nullable List<Double> center, @Nullable List<List<Double>> vertices) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.type = Utils.checkNotNull(type, "type == null");
      this.center = center;
      this.vertices = vertices;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull GEOMETRYTYPE type() {
      return this.type;
    }

    public @Nullable List<Double> center() {
      return this.center;
    }

    public @Nullable List<List<Double>> vertices() {
      return this.vertices;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], type.name());
          // Each center element is cast to Double and written as a double.
          writer.writeList($responseFields[2], center, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeDouble((Double) value);
            }
          });
          writer.writeList($responseFields[3], vertices, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeDouble(value);
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Geometry3{"
          + "__typename=" + __typename + ", "
          + "type=" + type + ", "
          + "center=" + center + ", "
          + "vertices=" + vertices
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Geometry3) {
        Geometry3 that = (Geometry3) o;
        return this.__typename.equals(that.__typename)
         && this.type.equals(that.type)
         && ((this.center == null) ? (that.center == null) : this.center.equals(that.center))
         && ((this.vertices == null) ? (that.vertices == null) : this.vertices.equals(that.vertices));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= type.hashCode();
        h *= 1000003;
        h ^= (center == null) ? 0 : center.hashCode();
        h *= 1000003;
        h ^= (vertices == null) ? 0 : vertices.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Geometry3> {
      @Override
      public Geometry3 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final GEOMETRYTYPE type;
        String typeStr = reader.readString($responseFields[1]);
        // GEOMETRYTYPE.valueOf throws IllegalArgumentException for an unknown name. A null name
        // gives a null type, which the constructor rejects.
        type = typeStr != null ? GEOMETRYTYPE.valueOf(typeStr) : null;
        final List<Double> center = reader.readList($responseFields[2], new ResponseReader.ListReader<Double>() {
          @Override
          public Double read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readDouble();
          }
        });
        // The outer list holds vertices and each inner list is one vertex's numbers, so a polygon
        // with 5 points becomes a list of 5 inner lists.
        final List<List<Double>> vertices = reader.readList($responseFields[3], new ResponseReader.ListReader<List<Double>>() {
          @Override
          public List<Double> read(final ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readList(new ResponseReader.ListReader<Double>() {
              @Override
              public Double read(ResponseReader.ListItemReader listItemReader) {
                return listItemReader.readDouble();
              }
            });
          }
        });
        return new Geometry3(__typename, type, center, vertices);
      }
    }
  }

  /**
   * The route to a geofence marker: required int duration and distance, and the location where the
   * route started.
   */
  public static class Route_to {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("duration", "duration", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("distance", "distance", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("start_location", "start_location", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final int duration;

    final int distance;

    final @Nonnull Start_location start_location;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * The primitive ints need no check. Only __typename and start_location are checked.
     */
    public Route_to(@Nonnull String __typename, int duration, int distance,
        @Nonnull Start_location start_location) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.duration = duration;
      this.distance = distance;
      this.start_location = Utils.checkNotNull(start_location, "start_location == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public int duration() {
      return this.duration;
    }

    public int distance() {
      return this.distance;
    }

    public @Nonnull Start_location start_location() {
      return this.start_location;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The primitives are boxed when written, so they are always emitted, never null.
          writer.writeInt($responseFields[1], duration);
          writer.writeInt($responseFields[2], distance);
          writer.writeObject($responseFields[3], start_location.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Route_to{"
          + "__typename=" + __typename + ", "
          + "duration=" + duration + ", "
          + "distance=" + distance + ", "
          + "start_location=" + start_location
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Route_to) {
        Route_to that = (Route_to) o;
        return this.__typename.equals(that.__typename)
         && this.duration == that.duration
         && this.distance == that.distance
         && this.start_location.equals(that.start_location);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // The primitive duration is XORed in directly, then distance after the next multiply.
        // Swapping their values would in general change the hash.
        h ^= duration;
        h *= 1000003;
        h ^= distance;
        h *= 1000003;
        h ^= start_location.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Route_to> {
      final Start_location.Mapper start_locationFieldMapper = new Start_location.Mapper();

      @Override
      public Route_to map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Unboxing the Integer from readInt means a null duration or distance throws
        // NullPointerException here.
        final int duration = reader.readInt($responseFields[1]);
        final int distance = reader.readInt($responseFields[2]);
        final Start_location start_location = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Start_location>() {
          @Override
          public Start_location read(ResponseReader reader) {
            return start_locationFieldMapper.map(reader);
          }
        });
        return new Route_to(__typename, duration, distance, start_location);
      }
    }
  }

  /**
   * The start of a route to a geofence: recorded_at as an AWSDATETIME String and a Geometry4
   * holding the coordinates.
   */
  public static class Start_location {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("recorded_at", "recorded_at", null, false, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("geometry", "geometry", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String recorded_at;

    final @Nonnull Geometry4 geometry;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * All three fields are required, so a route cannot be built without a start location that has
     * a time and a geometry.
     */
    public Start_location(@Nonnull String __typename, @Nonnull String recorded_at,
        @Nonnull Geometry4 geometry) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.recorded_at = Utils.checkNotNull(recorded_at, "recorded_at == null");
      this.geometry = Utils.checkNotNull(geometry, "geometry == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String recorded_at() {
      return this.recorded_at;
    }

    public @Nonnull Geometry4 geometry() {
      return this.geometry;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], recorded_at);
          writer.writeObject($responseFields[2], geometry.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Start_location{"
          + "__typename=" + __typename + ", "
          + "recorded_at=" + recorded_at + ", "
          + "geometry=" + geometry
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Start_location) {
        Start_location that = (Start_location) o;
        return this.__typename.equals(that.__typename)
         && this.recorded_at.equals(that.recorded_at)
         && this.geometry.equals(that.geometry);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= recorded_at.hashCode();
        h *= 1000003;
        h ^= geometry.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Start_location> {
      final Geometry4.Mapper geometry4FieldMapper = new Geometry4.Mapper();

      @Override
      public Start_location map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // recorded_at goes through the custom-type path, so it is adapted as AWSDATETIME before it
        // becomes a String.
        final String recorded_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Geometry4 geometry = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Geometry4>() {
          @Override
          public Geometry4 read(ResponseReader reader) {
            return geometry4FieldMapper.map(reader);
          }
        });
        return new Start_location(__typename, recorded_at, geometry);
      }
    }
  }

  /**
   * The coordinates of a route start: a required list of doubles.
   */
  public static class Geometry4 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("coordinates", "coordinates", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull List<Double> coordinates;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Geometry4(@Nonnull String __typename, @Nonnull List<Double> coordinates) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.coordinates = Utils.checkNotNull(coordinates, "coordinates == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull List<Double> coordinates() {
      return this.coordinates;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], coordinates, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeDouble((Double) value);
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Geometry4{"
          + "__typename=" + __typename + ", "
          + "coordinates=" + coordinates
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Geometry4) {
        Geometry4 that = (Geometry4) o;
        return this.__typename.equals(that.__typename)
         && this.coordinates.equals(that.coordinates);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= coordinates.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Geometry4> {
      @Override
      public Geometry4 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads the coordinates list one double at a time.
        final List<Double> coordinates = reader.readList($responseFields[1], new ResponseReader.ListReader<Double>() {
          @Override
          public Double read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readDouble();
          }
        });
        return new Geometry4(__typename, coordinates);
      }
    }
  }

  /**
   * The TripMarkerData fragment: a required recorded time, required AWSJSON metadata, a location,
   * and the route taken to it.
   */
  public static class AsTripMarkerData {
    /**
     * metadata at index 2 is declared not optional here, while metadata on GetTrip, Geofence and
     * Geofence1 is optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("recorded_at", "recorded_at", null, false, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("metadata", "metadata", null, false, CustomType.AWSJSON, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("location", "location", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("route_to", "route_to", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String recorded_at;

    /**
     * Required AWSJSON text, so this is the one metadata field in this query that is never null
     * once constructed.
     */
    final @Nonnull String metadata;

    final @Nonnull Location2 location;

    final @Nonnull Route_to1 route_to;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Checks all five reference fields. A trip marker without metadata or without a route is
     * rejected.
     */
    public AsTripMarkerData(@Nonnull String __typename, @Nonnull String recorded_at,
        @Nonnull String metadata, @Nonnull Location2 location, @Nonnull Route_to1 route_to) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.recorded_at = Utils.checkNotNull(recorded_at, "recorded_at == null");
      this.metadata = Utils.checkNotNull(metadata, "metadata == null");
      this.location = Utils.checkNotNull(location, "location == null");
      this.route_to = Utils.checkNotNull(route_to, "route_to == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String recorded_at() {
      return this.recorded_at;
    }

    public @Nonnull String metadata() {
      return this.metadata;
    }

    public @Nonnull Location2 location() {
      return this.location;
    }

    public @Nonnull Route_to1 route_to() {
      return this.route_to;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], recorded_at);
          // Written through the AWSJSON custom-type field at index 2, so the String goes out as
          // custom-typed data.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], metadata);
          writer.writeObject($responseFields[3], location.marshaller());
          writer.writeObject($responseFields[4], route_to.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsTripMarkerData{"
          + "__typename=" + __typename + ", "
          + "recorded_at=" + recorded_at + ", "
          + "metadata=" + metadata + ", "
          + "location=" + location + ", "
          + "route_to=" + route_to
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsTripMarkerData) {
        AsTripMarkerData that = (AsTripMarkerData) o;
        return this.__typename.equals(that.__typename)
         && this.recorded_at.equals(that.recorded_at)
         && this.metadata.equals(that.metadata)
         && this.location.equals(that.location)
         && this.route_to.equals(that.route_to);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= recorded_at.hashCode();
        h *= 1000003;
        h ^= metadata.hashCode();
        h *= 1000003;
        h ^= location.hashCode();
        h *= 1000003;
        h ^= route_to.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsTripMarkerData> {
      final Location2.Mapper location2FieldMapper = new Location2.Mapper();

      final Route_to1.Mapper route_to1FieldMapper = new Route_to1.Mapper();

      @Override
      public AsTripMarkerData map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String recorded_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        // Read as AWSJSON into a String. A null here reaches the constructor, which rejects it.
        final String metadata = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final Location2 location = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Location2>() {
          @Override
          public Location2 read(ResponseReader reader) {
            return location2FieldMapper.map(reader);
          }
        });
        final Route_to1 route_to = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Route_to1>() {
          @Override
          public Route_to1 read(ResponseReader reader) {
            return route_to1FieldMapper.map(reader);
          }
        });
        return new AsTripMarkerData(__typename, recorded_at, metadata, location, route_to);
      }
    }
  }

  /**
   * Location of a trip marker. It has only coordinates, with no recorded time and no nested
   * geometry object.
   */
  public static class Location2 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("coordinates", "coordinates", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull List<Double> coordinates;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Both fields are required. The coordinates list is stored as given.
     */
    public Location2(@Nonnull String __typename, @Nonnull List<Double> coordinates) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.coordinates = Utils.checkNotNull(coordinates, "coordinates == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull List<Double> coordinates() {
      return this.coordinates;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], coordinates, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeDouble((Double) value);
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Location2{"
          + "__typename=" + __typename + ", "
          + "coordinates=" + coordinates
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Location2) {
        Location2 that = (Location2) o;
        return this.__typename.equals(that.__typename)
         && this.coordinates.equals(that.coordinates);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= coordinates.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Location2> {
      @Override
      public Location2 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads the coordinates as boxed doubles in response order.
        final List<Double> coordinates = reader.readList($responseFields[1], new ResponseReader.ListReader<Double>() {
          @Override
          public Double read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readDouble();
          }
        });
        return new Location2(__typename, coordinates);
      }
    }
  }

  /**
   * Same fields as Route_to, but it holds a Start_location1, so the two route types never compare
   * equal.
   */
  public static class Route_to1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("duration", "duration", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("distance", "distance", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("start_location", "start_location", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final int duration;

    final int distance;

    final @Nonnull Start_location1 start_location;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename and start_location are reference fields to check. The two ints are stored as
     * given.
     */
    public Route_to1(@Nonnull String __typename, int duration, int distance,
        @Nonnull Start_location1 start_location) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.duration = duration;
      this.distance = distance;
      this.start_location = Utils.checkNotNull(start_location, "start_location == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public int duration() {
      return this.duration;
    }

    public int distance() {
      return this.distance;
    }

    public @Nonnull Start_location1 start_location() {
      return this.start_location;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], duration);
          writer.writeInt($responseFields[2], distance);
          writer.writeObject($responseFields[3], start_location.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Route_to1{"
          + "__typename=" + __typename + ", "
          + "duration=" + duration + ", "
          + "distance=" + distance + ", "
          + "start_location=" + start_location
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Route_to1) {
        Route_to1 that = (Route_to1) o;
        return this.__typename.equals(that.__typename)
         && this.duration == that.duration
         && this.distance == that.distance
         && this.start_location.equals(that.start_location);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= duration;
        h *= 1000003;
        h ^= distance;
        h *= 1000003;
        h ^= start_location.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Route_to1> {
      final Start_location1.Mapper start_location1FieldMapper = new Start_location1.Mapper();

      @Override
      public Route_to1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // A null duration or distance cannot be represented in the primitive and would throw
        // NullPointerException when unboxed.
        final int duration = reader.readInt($responseFields[1]);
        final int distance = reader.readInt($responseFields[2]);
        final Start_location1 start_location = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Start_location1>() {
          @Override
          public Start_location1 read(ResponseReader reader) {
            return start_location1FieldMapper.map(reader);
          }
        });
        return new Route_to1(__typename, duration, distance, start_location);
      }
    }
  }

  /**
   * Start of a trip marker's route: recorded_at as an AWSDATETIME String and a Geometry5 holding
   * the coordinates.
   */
  public static class Start_location1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("recorded_at", "recorded_at", null, false, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("geometry", "geometry", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String recorded_at;

    final @Nonnull Geometry5 geometry;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * All three fields are required and checked.
     */
    public Start_location1(@Nonnull String __typename, @Nonnull String recorded_at,
        @Nonnull Geometry5 geometry) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.recorded_at = Utils.checkNotNull(recorded_at, "recorded_at == null");
      this.geometry = Utils.checkNotNull(geometry, "geometry == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String recorded_at() {
      return this.recorded_at;
    }

    public @Nonnull Geometry5 geometry() {
      return this.geometry;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], recorded_at);
          writer.writeObject($responseFields[2], geometry.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Start_location1{"
          + "__typename=" + __typename + ", "
          + "recorded_at=" + recorded_at + ", "
          + "geometry=" + geometry
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Start_location1) {
        Start_location1 that = (Start_location1) o;
        return this.__typename.equals(that.__typename)
         && this.recorded_at.equals(that.recorded_at)
         && this.geometry.equals(that.geometry);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= recorded_at.hashCode();
        h *= 1000003;
        h ^= geometry.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Start_location1> {
      final Geometry5.Mapper geometry5FieldMapper = new Geometry5.Mapper();

      @Override
      public Start_location1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String recorded_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Geometry5 geometry = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Geometry5>() {
          @Override
          public Geometry5 read(ResponseReader reader) {
            return geometry5FieldMapper.map(reader);
          }
        });
        return new Start_location1(__typename, recorded_at, geometry);
      }
    }
  }

  /**
   * The coordinates of a trip marker's route start: a required list of doubles.
   */
  public static class Geometry5 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("coordinates", "coordinates", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull List<Double> coordinates;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Geometry5(@Nonnull String __typename, @Nonnull List<Double> coordinates) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.coordinates = Utils.checkNotNull(coordinates, "coordinates == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull List<Double> coordinates() {
      return this.coordinates;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], coordinates, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeDouble((Double) value);
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Geometry5{"
          + "__typename=" + __typename + ", "
          + "coordinates=" + coordinates
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Geometry5) {
        Geometry5 that = (Geometry5) o;
        return this.__typename.equals(that.__typename)
         && this.coordinates.equals(that.coordinates);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= coordinates.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Geometry5> {
      @Override
      public Geometry5 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads each element as a double. An empty array gives an empty list, which the
        // constructor accepts.
        final List<Double> coordinates = reader.readList($responseFields[1], new ResponseReader.ListReader<Double>() {
          @Override
          public Double read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readDouble();
          }
        });
        return new Geometry5(__typename, coordinates);
      }
    }
  }

  /**
   * The DeviceStatusMarkerData fragment: an optional distance, a required duration, an optional
   * reason, a required value string, an optional activity enum, and required start and end points.
   */
  public static class AsDeviceStatusMarkerData {
    /**
     * Index 2, duration, is required while index 1, distance, is optional. That is why one is a
     * primitive int and the other a boxed Integer.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("distance", "distance", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("duration", "duration", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("reason", "reason", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("value", "value", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("activity", "activity", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("start", "start", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("end", "end", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable Integer distance;

    /**
     * Primitive because the field is required. It is read under the plain response name duration,
     * unlike the aliased duration in the geofence fragment.
     */
    final int duration;

    final @Nullable String reason;

    final @Nonnull String value;

    /**
     * Null when the response omits activity. Otherwise it is decoded by ActivityType.valueOf.
     */
    final @Nullable ActivityType activity;

    final @Nonnull Start start;

    final @Nonnull End end;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Checks __typename, value, start and end. distance, reason and activity may be null.
     */
    public AsDeviceStatusMarkerData(@Nonnull String __typename, @Nullable Integer distance,
        int duration, @Nullable String reason, @Nonnull String value,
        @Nullable ActivityType activity, @Nonnull Start start, @Nonnull End end) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.distance = distance;
      this.duration = duration;
      this.reason = reason;
      this.value = Utils.checkNotNull(value, "value == null");
      this.activity = activity;
      this.start = Utils.checkNotNull(start, "start == null");
      this.end = Utils.checkNotNull(end, "end == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable Integer distance() {
      return this.distance;
    }

    public int duration() {
      return this.duration;
    }

    public @Nullable String reason() {
      return this.reason;
    }

    public @Nonnull String value() {
      return this.value;
    }

    public @Nullable ActivityType activity() {
      return this.activity;
    }

    public @Nonnull Start start() {
      return this.start;
    }

    public @Nonnull End end() {
      return this.end;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // writeInt receives the boxed distance, so a null distance is written as null.
          writer.writeInt($responseFields[1], distance);
          writer.writeInt($responseFields[2], duration);
          writer.writeString($responseFields[3], reason);
          writer.writeString($responseFields[4], value);
          // Writes the enum's name, or null when activity is absent. This mirrors the null check
          // in the Mapper.
          writer.writeString($responseFields[5], activity != null ? activity.name() : null);
          writer.writeObject($responseFields[6], start.marshaller());
          writer.writeObject($responseFields[7], end.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsDeviceStatusMarkerData{"
          + "__typename=" + __typename + ", "
          + "distance=" + distance + ", "
          + "duration=" + duration + ", "
          + "reason=" + reason + ", "
          + "value=" + value + ", "
          + "activity=" + activity + ", "
          + "start=" + start + ", "
          + "end=" + end
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsDeviceStatusMarkerData) {
        AsDeviceStatusMarkerData that = (AsDeviceStatusMarkerData) o;
        return this.__typename.equals(that.__typename)
         && ((this.distance == null) ? (that.distance == null) : this.distance.equals(that.distance))
         && this.duration == that.duration
         && ((this.reason == null) ? (that.reason == null) : this.reason.equals(that.reason))
         && this.value.equals(that.value)
         && ((this.activity == null) ? (that.activity == null) : this.activity.equals(that.activity))
         && this.start.equals(that.start)
         && this.end.equals(that.end);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (distance == null) ? 0 : distance.hashCode();
        h *= 1000003;
        // The primitive duration is XORed in directly. The boxed distance before it contributes 0
        // when null.
        h ^= duration;
        h *= 1000003;
        h ^= (reason == null) ? 0 : reason.hashCode();
        h *= 1000003;
        h ^= value.hashCode();
        h *= 1000003;
        h ^= (activity == null) ? 0 : activity.hashCode();
        h *= 1000003;
        h ^= start.hashCode();
        h *= 1000003;
        h ^= end.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsDeviceStatusMarkerData> {
      final Start.Mapper startFieldMapper = new Start.Mapper();

      final End.Mapper endFieldMapper = new End.Mapper();

      @Override
      public AsDeviceStatusMarkerData map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer distance = reader.readInt($responseFields[1]);
        // The required duration is unboxed, so a null value throws NullPointerException. The
        // optional distance read just above stays boxed.
        final int duration = reader.readInt($responseFields[2]);
        final String reason = reader.readString($responseFields[3]);
        final String value = reader.readString($responseFields[4]);
        final ActivityType activity;
        String activityStr = reader.readString($responseFields[5]);
        // Only a non-null string goes through valueOf. An unknown name throws
        // IllegalArgumentException, while null simply gives no activity.
        activity = activityStr != null ? ActivityType.valueOf(activityStr) : null;
        final Start start = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<Start>() {
          @Override
          public Start read(ResponseReader reader) {
            return startFieldMapper.map(reader);
          }
        });
        final End end = reader.readObject($responseFields[7], new ResponseReader.ObjectReader<End>() {
          @Override
          public End read(ResponseReader reader) {
            return endFieldMapper.map(reader);
          }
        });
        return new AsDeviceStatusMarkerData(__typename, distance, duration, reason, value, activity, start, end);
      }
    }
  }

  /**
   * End point of a device status: recorded_at and an optional Location4.
   */
  public static class End {
    /**
     * recorded_at is declared with forString here, so it is read and written as a plain string
     * rather than through the AWSDATETIME custom type used by Location and similar types.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("recorded_at", "recorded_at", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("location", "location", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String recorded_at;

    final @Nullable Location4 location;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * recorded_at is required. location may be null and is stored without a check.
     */
    public End(@Nonnull String __typename, @Nonnull String recorded_at,
        @Nullable Location4 location) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.recorded_at = Utils.checkNotNull(recorded_at, "recorded_at == null");
      this.location = location;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String recorded_at() {
      return this.recorded_at;
    }

    public @Nullable Location4 location() {
      return this.location;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], recorded_at);
          // Guards the optional location so that no method is called on a null Location4.
          writer.writeObject($responseFields[2], location != null ? location.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "End{"
          + "__typename=" + __typename + ", "
          + "recorded_at=" + recorded_at + ", "
          + "location=" + location
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof End) {
        End that = (End) o;
        return this.__typename.equals(that.__typename)
         && this.recorded_at.equals(that.recorded_at)
         && ((this.location == null) ? (that.location == null) : this.location.equals(that.location));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= recorded_at.hashCode();
        h *= 1000003;
        h ^= (location == null) ? 0 : location.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<End> {
      final Location4.Mapper location4FieldMapper = new Location4.Mapper();

      @Override
      public End map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // A plain readString. The value is not adapted as a custom type.
        final String recorded_at = reader.readString($responseFields[1]);
        final Location4 location = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Location4>() {
          @Override
          public Location4 read(ResponseReader reader) {
            return location4FieldMapper.map(reader);
          }
        });
        return new End(__typename, recorded_at, location);
      }
    }
  }

  /**
   * Location of a status end point. It holds only a required Geometry7.
   */
  public static class Location4 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("geometry", "geometry", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull Geometry7 geometry;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Location4(@Nonnull String __typename, @Nonnull Geometry7 geometry) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.geometry = Utils.checkNotNull(geometry, "geometry == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull Geometry7 geometry() {
      return this.geometry;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], geometry.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Location4{"
          + "__typename=" + __typename + ", "
          + "geometry=" + geometry
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Location4) {
        Location4 that = (Location4) o;
        return this.__typename.equals(that.__typename)
         && this.geometry.equals(that.geometry);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= geometry.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Location4> {
      final Geometry7.Mapper geometry7FieldMapper = new Geometry7.Mapper();

      @Override
      public Location4 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Geometry7 geometry = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Geometry7>() {
          @Override
          public Geometry7 read(ResponseReader reader) {
            return geometry7FieldMapper.map(reader);
          }
        });
        return new Location4(__typename, geometry);
      }
    }
  }

  /**
   * The coordinates of a status end point: a required list of doubles.
   */
  public static class Geometry7 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("coordinates", "coordinates", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull List<Double> coordinates;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Geometry7(@Nonnull String __typename, @Nonnull List<Double> coordinates) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.coordinates = Utils.checkNotNull(coordinates, "coordinates == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull List<Double> coordinates() {
      return this.coordinates;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], coordinates, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeDouble((Double) value);
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Geometry7{"
          + "__typename=" + __typename + ", "
          + "coordinates=" + coordinates
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Geometry7) {
        Geometry7 that = (Geometry7) o;
        return this.__typename.equals(that.__typename)
         && this.coordinates.equals(that.coordinates);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= coordinates.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Geometry7> {
      @Override
      public Geometry7 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads the numbers element by element into a List<Double>.
        final List<Double> coordinates = reader.readList($responseFields[1], new ResponseReader.ListReader<Double>() {
          @Override
          public Double read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readDouble();
          }
        });
        return new Geometry7(__typename, coordinates);
      }
    }
  }

  /**
   * Start point of a device status, with the same shape as End but holding a Location3.
   * recorded_at is again a plain string field.
   */
  public static class Start {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("recorded_at", "recorded_at", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("location", "location", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String recorded_at;

    final @Nullable Location3 location;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only location is optional. A missing recorded_at is rejected.
     */
    public Start(@Nonnull String __typename, @Nonnull String recorded_at,
        @Nullable Location3 location) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.recorded_at = Utils.checkNotNull(recorded_at, "recorded_at == null");
      this.location = location;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String recorded_at() {
      return this.recorded_at;
    }

    public @Nullable Location3 location() {
      return this.location;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], recorded_at);
          writer.writeObject($responseFields[2], location != null ? location.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Start{"
          + "__typename=" + __typename + ", "
          + "recorded_at=" + recorded_at + ", "
          + "location=" + location
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Start) {
        Start that = (Start) o;
        return this.__typename.equals(that.__typename)
         && this.recorded_at.equals(that.recorded_at)
         && ((this.location == null) ? (that.location == null) : this.location.equals(that.location));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= recorded_at.hashCode();
        h *= 1000003;
        h ^= (location == null) ? 0 : location.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Start> {
      final Location3.Mapper location3FieldMapper = new Location3.Mapper();

      @Override
      public Start map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // recorded_at goes through readString, matching its forString declaration at index 1.
        final String recorded_at = reader.readString($responseFields[1]);
        final Location3 location = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Location3>() {
          @Override
          public Location3 read(ResponseReader reader) {
            return location3FieldMapper.map(reader);
          }
        });
        return new Start(__typename, recorded_at, location);
      }
    }
  }

  /**
   * Location of a status start point. It holds only a required Geometry6.
   */
  public static class Location3 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("geometry", "geometry", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull Geometry6 geometry;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Location3(@Nonnull String __typename, @Nonnull Geometry6 geometry) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.geometry = Utils.checkNotNull(geometry, "geometry == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull Geometry6 geometry() {
      return this.geometry;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], geometry.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Location3{"
          + "__typename=" + __typename + ", "
          + "geometry=" + geometry
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Location3) {
        Location3 that = (Location3) o;
        return this.__typename.equals(that.__typename)
         && this.geometry.equals(that.geometry);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= geometry.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Location3> {
      final Geometry6.Mapper geometry6FieldMapper = new Geometry6.Mapper();

      @Override
      public Location3 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Geometry6 geometry = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Geometry6>() {
          @Override
          public Geometry6 read(ResponseReader reader) {
            return geometry6FieldMapper.map(reader);
          }
        });
        return new Location3(__typename, geometry);
      }
    }
  }

  /**
   * The coordinates of a status start point: a required list of doubles.
   */
  public static class Geometry6 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("coordinates", "coordinates", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull List<Double> coordinates;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Geometry6(@Nonnull String __typename, @Nonnull List<Double> coordinates) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.coordinates = Utils.checkNotNull(coordinates, "coordinates == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull List<Double> coordinates() {
      return this.coordinates;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], coordinates, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeDouble((Double) value);
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Geometry6{"
          + "__typename=" + __typename + ", "
          + "coordinates=" + coordinates
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Geometry6) {
        Geometry6 that = (Geometry6) o;
        return this.__typename.equals(that.__typename)
         && this.coordinates.equals(that.coordinates);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= coordinates.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Geometry6> {
      @Override
      public Geometry6 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads each coordinate element as a double.
        final List<Double> coordinates = reader.readList($responseFields[1], new ResponseReader.ListReader<Double>() {
          @Override
          public Double read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readDouble();
          }
        });
        return new Geometry6(__typename, coordinates);
      }
    }
  }

  /**
   * The trip's destination: a required Geometry8 and int radius, an optional address, and three
   * optional AWSDATETIME strings for the scheduled, arrival and exit times.
   */
  public static class Destination {
    /**
     * geometry comes before radius in this array, so the marshaller and the Mapper both handle the
     * nested object first, at index 1.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("geometry", "geometry", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("radius", "radius", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("address", "address", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("scheduled_at", "scheduled_at", null, true, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("arrived_at", "arrived_at", null, true, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("exited_at", "exited_at", null, true, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull Geometry8 geometry;

    /**
     * A primitive int because radius is required on a destination, unlike the optional boxed
     * radius on geofences.
     */
    final int radius;

    final @Nullable String address;

    final @Nullable String scheduled_at;

    final @Nullable String arrived_at;

    final @Nullable String exited_at;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Checks __typename and geometry. The four optional strings are stored as given, and radius,
     * being primitive, cannot be null.
     */
    public Destination(@Nonnull String __typename, @Nonnull Geometry8 geometry, int radius,
        @Nullable String address, @Nullable String scheduled_at, @Nullable String arrived_at,
        @Nullable String exited_at) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.geometry = Utils.checkNotNull(geometry, "geometry == null");
      this.radius = radius;
      this.address = address;
      this.scheduled_at = scheduled_at;
      this.arrived_at = arrived_at;
      this.exited_at = exited_at;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull Geometry8 geometry() {
      return this.geometry;
    }

    public int radius() {
      return this.radius;
    }

    public @Nullable String address() {
      return this.address;
    }

    public @Nullable String scheduled_at() {
      return this.scheduled_at;
    }

    public @Nullable String arrived_at() {
      return this.arrived_at;
    }

    public @Nullable String exited_at() {
      return this.exited_at;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], geometry.marshaller());
          writer.writeInt($responseFields[2], radius);
          // address is a plain string field, while the three times after it are written through
          // the AWSDATETIME custom type.
          writer.writeString($responseFields[3], address);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], scheduled_at);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], arrived_at);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], exited_at);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Destination{"
          + "__typename=" + __typename + ", "
          + "geometry=" + geometry + ", "
          + "radius=" + radius + ", "
          + "address=" + address + ", "
          + "scheduled_at=" + scheduled_at + ", "
          + "arrived_at=" + arrived_at + ", "
          + "exited_at=" + exited_at
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Destination) {
        Destination that = (Destination) o;
        return this.__typename.equals(that.__typename)
         && this.geometry.equals(that.geometry)
         && this.radius == that.radius
         && ((this.address == null) ? (that.address == null) : this.address.equals(that.address))
         && ((this.scheduled_at == null) ? (that.scheduled_at == null) : this.scheduled_at.equals(that.scheduled_at))
         && ((this.arrived_at == null) ? (that.arrived_at == null) : this.arrived_at.equals(that.arrived_at))
         && ((this.exited_at == null) ? (that.exited_at == null) : this.exited_at.equals(that.exited_at));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= geometry.hashCode();
        h *= 1000003;
        // The radius value is XORed in directly. For example, a radius of 100 contributes 100
        // after the multiply.
        h ^= radius;
        h *= 1000003;
        h ^= (address == null) ? 0 : address.hashCode();
        h *= 1000003;
        h ^= (scheduled_at == null) ? 0 : scheduled_at.hashCode();
        h *= 1000003;
        h ^= (arrived_at == null) ? 0 : arrived_at.hashCode();
        h *= 1000003;
        h ^= (exited_at == null) ? 0 : exited_at.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Destination> {
      /**
       * Holds a Geometry8.Mapper, created once and reused for each destination this mapper reads.
       */
      final Geometry8.Mapper geometryFieldMapper = new Geometry8.Mapper();

      @Override
      public Destination map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Geometry8 geometry = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Geometry8>() {
          @Override
          public Geometry8 read(ResponseReader reader) {
            return geometryFieldMapper.map(reader);
          }
        });
        // Unboxing makes a null radius throw NullPointerException here, since Destination has no
        // way to hold a missing radius.
        final int radius = reader.readInt($responseFields[2]);
        final String address = reader.readString($responseFields[3]);
        final String scheduled_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final String arrived_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final String exited_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        return new Destination(__typename, geometry, radius, address, scheduled_at, arrived_at, exited_at);
      }
    }
  }

  /**
   * The coordinates of the destination: a required list of doubles.
   */
  public static class Geometry8 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("coordinates", "coordinates", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull List<Double> coordinates;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Geometry8(@Nonnull String __typename, @Nonnull List<Double> coordinates) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.coordinates = Utils.checkNotNull(coordinates, "coordinates == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull List<Double> coordinates() {
      return this.coordinates;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], coordinates, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeDouble((Double) value);
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Geometry8{"
          + "__typename=" + __typename + ", "
          + "coordinates=" + coordinates
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Geometry8) {
        Geometry8 that = (Geometry8) o;
        return this.__typename.equals(that.__typename)
         && this.coordinates.equals(that.coordinates);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= coordinates.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Geometry8> {
      @Override
      public Geometry8 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads the destination coordinates element by element.
        final List<Double> coordinates = reader.readList($responseFields[1], new ResponseReader.ListReader<Double>() {
          @Override
          public Double read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readDouble();
          }
        });
        return new Geometry8(__typename, coordinates);
      }
    }
  }

  /**
   * ETA relevance flags: a required boolean status and an optional reason string.
   */
  public static class Eta_relevance_data {
    static final ResponseField[] $responseFields = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("status", "status", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("reason", "reason", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * A primitive boolean because the field is required, so the object has no "unknown" state.
     */
    final boolean status;

    final @Nullable String reason;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Eta_relevance_data(@Nonnull String __typename, boolean status, @Nullable String reason) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.status = status;
      this.reason = reason;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public boolean status() {
      return this.status;
    }

    public @Nullable String reason() {
      return this.reason;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The boolean is boxed when written, so status is always emitted as true or false.
          writer.writeBoolean($responseFields[1], status);
          writer.writeString($responseFields[2], reason);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Eta_relevance_data{"
          + "__typename=" + __typename + ", "
          + "status=" + status + ", "
          + "reason=" + reason
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Eta_relevance_data) {
        Eta_relevance_data that = (Eta_relevance_data) o;
        return this.__typename.equals(that.__typename)
         && this.status == that.status
         && ((this.reason == null) ? (that.reason == null) : this.reason.equals(that.reason));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so flipping status always
        // changes the value XORed in at this step.
        h ^= Boolean.valueOf(status).hashCode();
        h *= 1000003;
        h ^= (reason == null) ? 0 : reason.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Eta_relevance_data> {
      @Override
      public Eta_relevance_data map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readBoolean yields a Boolean, and unboxing a null status would throw
        // NullPointerException here.
        final boolean status = reader.readBoolean($responseFields[1]);
        final String reason = reader.readString($responseFields[2]);
        return new Eta_relevance_data(__typename, status, reason);
      }
    }
  }
  /**
   * Wraps the estimated route. Both fields are required, so an Estimate always has a Route.
   */
  public static class Estimate {
    static final ResponseField[] $responseFields = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("route", "route", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull Route route;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null route. The estimate as a whole may still be absent, because GetTrip holds it
     * as nullable.
     */
    public Estimate(@Nonnull String __typename, @Nonnull Route route) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.route = Utils.checkNotNull(route, "route == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull Route route() {
      return this.route;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], route.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Estimate{"
          + "__typename=" + __typename + ", "
          + "route=" + route
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Estimate) {
        Estimate that = (Estimate) o;
        return this.__typename.equals(that.__typename)
         && this.route.equals(that.route);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= route.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Estimate> {
      final Route.Mapper routeFieldMapper = new Route.Mapper();

      @Override
      public Estimate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Route route = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Route>() {
          @Override
          public Route read(ResponseReader reader) {
            return routeFieldMapper.map(reader);
          }
        });
        return new Estimate(__typename, route);
      }
    }
  }
  /**
   * Estimated route: required distance and duration, an optional remaining_duration, required
   * start and end addresses, and a required Polyline.
   */
  public static class Route {
    static final ResponseField[] $responseFields = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("distance", "distance", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("duration", "duration", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("remaining_duration", "remaining_duration", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("start_address", "start_address", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("end_address", "end_address", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("polyline", "polyline", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final int distance;

    final int duration;

    /**
     * The only boxed number on the route. Null means the response had no remaining duration.
     */
    final @Nullable Integer remaining_duration;

    final @Nonnull String start_address;

    final @Nonnull String end_address;

    final @Nonnull Polyline polyline;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Checks __typename, both addresses and polyline. The ints need no check, and
     * remaining_duration is stored as given.
     */
    public Route(@Nonnull String __typename, int distance, int duration,
        @Nullable Integer remaining_duration, @Nonnull String start_address,
        @Nonnull String end_address, @Nonnull Polyline polyline) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.distance = distance;
      this.duration = duration;
      this.remaining_duration = remaining_duration;
      this.start_address = Utils.checkNotNull(start_address, "start_address == null");
      this.end_address = Utils.checkNotNull(end_address, "end_address == null");
      this.polyline = Utils.checkNotNull(polyline, "polyline == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public int distance() {
      return this.distance;
    }

    public int duration() {
      return this.duration;
    }

    public @Nullable Integer remaining_duration() {
      return this.remaining_duration;
    }

    public @Nonnull String start_address() {
      return this.start_address;
    }

    public @Nonnull String end_address() {
      return this.end_address;
    }

    public @Nonnull Polyline polyline() {
      return this.polyline;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], distance);
          writer.writeInt($responseFields[2], duration);
          // Passes the boxed remaining_duration through, so null is written as null.
          writer.writeInt($responseFields[3], remaining_duration);
          writer.writeString($responseFields[4], start_address);
          writer.writeString($responseFields[5], end_address);
          writer.writeObject($responseFields[6], polyline.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Route{"
          + "__typename=" + __typename + ", "
          + "distance=" + distance + ", "
          + "duration=" + duration + ", "
          + "remaining_duration=" + remaining_duration + ", "
          + "start_address=" + start_address + ", "
          + "end_address=" + end_address + ", "
          + "polyline=" + polyline
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Route) {
        Route that = (Route) o;
        return this.__typename.equals(that.__typename)
         && this.distance == that.distance
         && this.duration == that.duration
         && ((this.remaining_duration == null) ? (that.remaining_duration == null) : this.remaining_duration.equals(that.remaining_duration))
         && this.start_address.equals(that.start_address)
         && this.end_address.equals(that.end_address)
         && this.polyline.equals(that.polyline);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= distance;
        h *= 1000003;
        h ^= duration;
        h *= 1000003;
        // A null remaining_duration contributes 0. Otherwise Integer.hashCode contributes the
        // value itself, for example 600 for 600.
        h ^= (remaining_duration == null) ? 0 : remaining_duration.hashCode();
        h *= 1000003;
        h ^= start_address.hashCode();
        h *= 1000003;
        h ^= end_address.hashCode();
        h *= 1000003;
        h ^= polyline.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Route> {
      final Polyline.Mapper polylineFieldMapper = new Polyline.Mapper();

      @Override
      public Route map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // distance and duration are unboxed to ints, so null values throw NullPointerException.
        // remaining_duration, read below, stays boxed.
        final int distance = reader.readInt($responseFields[1]);
        final int duration = reader.readInt($responseFields[2]);
        final Integer remaining_duration = reader.readInt($responseFields[3]);
        final String start_address = reader.readString($responseFields[4]);
        final String end_address = reader.readString($responseFields[5]);
        final Polyline polyline = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<Polyline>() {
          @Override
          public Polyline read(ResponseReader reader) {
            return polylineFieldMapper.map(reader);
          }
        });
        return new Route(__typename, distance, duration, remaining_duration, start_address, end_address, polyline);
      }
    }
  }
  /**
   * The route shape: a required list of points, each point itself a list of doubles.
   */
  public static class Polyline {
    static final ResponseField[] $responseFields = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("coordinates", "coordinates", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull List<List<Double>> coordinates;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Both fields are required. The nested list is stored as given, without copying.
     */
    public Polyline(@Nonnull String __typename, @Nonnull List<List<Double>> coordinates) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.coordinates = Utils.checkNotNull(coordinates, "coordinates == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull List<List<Double>> coordinates() {
      return this.coordinates;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], coordinates, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeDouble(value);
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Polyline{"
          + "__typename=" + __typename + ", "
          + "coordinates=" + coordinates
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Polyline) {
        Polyline that = (Polyline) o;
        return this.__typename.equals(that.__typename)
         && this.coordinates.equals(that.coordinates);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= coordinates.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Polyline> {
      @Override
      public Polyline map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads two levels of lists. For example, [[1.0, 2.0], [3.0, 4.0], [5.0, 6.0]] becomes an
        // outer list of three inner lists with two Doubles each.
        final List<List<Double>> coordinates = reader.readList($responseFields[1], new ResponseReader.ListReader<List<Double>>() {
          @Override
          public List<Double> read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readList(new ResponseReader.ListReader<Double>() {
              @Override
              public Double read(ResponseReader.ListItemReader listItemReader) {
                return listItemReader.readDouble();
              }
            });
          }
        });
        return new Polyline(__typename, coordinates);
      }
    }
  }

  /**
   * Links to the web views of a trip
   */
  public static class Views {
    /**
     * Both URL fields are optional, while the Views object itself is required on GetTrip.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("share_url", "share_url", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("embed_url", "embed_url", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable String share_url;

    final @Nullable String embed_url;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked. A Views object with neither URL is valid.
     */
    public Views(@Nonnull String __typename, @Nullable String share_url, @Nullable String embed_url) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.share_url = share_url;
      this.embed_url = embed_url;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable String share_url() {
      return this.share_url;
    }

    public @Nullable String embed_url() {
      return this.embed_url;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Both URLs are plain strings, and a null is written as null.
          writer.writeString($responseFields[1], share_url);
          writer.writeString($responseFields[2], embed_url);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Views{"
          + "__typename=" + __typename + ", "
          + "share_url=" + share_url + ", "
          + "embed_url=" + embed_url
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Views) {
        Views that = (Views) o;
        return this.__typename.equals(that.__typename)
         && ((this.share_url == null) ? (that.share_url == null) : this.share_url.equals(that.share_url))
         && ((this.embed_url == null) ? (that.embed_url == null) : this.embed_url.equals(that.embed_url));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // Each missing URL contributes 0. Two Views with the same __typename and no URLs therefore
        // hash and compare equal.
        h ^= (share_url == null) ? 0 : share_url.hashCode();
        h *= 1000003;
        h ^= (embed_url == null) ? 0 : embed_url.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Views> {
      @Override
      public Views map(ResponseReader reader) {
        // Reads the three strings in array order. Missing URLs come back as null, and the
        // constructor accepts them.
        final String __typename = reader.readString($responseFields[0]);
        final String share_url = reader.readString($responseFields[1]);
        final String embed_url = reader.readString($responseFields[2]);
        return new Views(__typename, share_url, embed_url);
      }
    }
  }
}
