/*
 * Describes one GraphQL query that asks a server for a device's movement status, given a device id
 * and a key, and holds the typed, immutable result tree. A caller creates the query through the
 * constructor or the Builder, and both wrap the two strings in Variables. An Apollo client sends
 * QUERY_DOCUMENT with those variables and passes the response to Data.Mapper. Each nested Mapper
 * reads its class's $responseFields in array order and recurses into child Mappers for objects and
 * lists. Each result class also has a marshaller that writes the same fields back in the same
 * order, and it caches toString and hashCode after their first use.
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
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import type.ActivityType;
import type.BatteryState;
import type.CustomType;
import type.InactiveReason;
import type.TripStatus;

/**
 * The three type parameters are the parsed data, the wrapped data and the variables. The first two
 * are both Data, which is why wrapData can return its argument unchanged.
 */
public final class GetMovementStatusQuery implements Query<GetMovementStatusQuery.Data, GetMovementStatusQuery.Data, GetMovementStatusQuery.Variables> {
  /**
   * The last known location, status, battery, device info and trips of one device.
   */
  public static final String OPERATION_DEFINITION = "query GetMovementStatus($device_id: String!, $publishable_key: String!) {\n"
      + "  getMovementStatus(device_id: $device_id, publishable_key: $publishable_key) {\n"
      + "    __typename\n"
      + "    device_id\n"
      + "    location {\n"
      + "      __typename\n"
      + "      geometry {\n"
      + "        __typename\n"
      + "        coordinates\n"
      + "      }\n"
      + "      accuracy\n"
      + "      bearing\n"
      + "      speed\n"
      + "      recorded_at\n"
      + "    }\n"
      + "    device_status {\n"
      + "      __typename\n"
      + "      active {\n"
      + "        __typename\n"
      + "        activity\n"
      + "        recorded_at\n"
      + "      }\n"
      + "      inactive {\n"
      + "        __typename\n"
      + "        reason\n"
      + "        recorded_at\n"
      + "      }\n"
      + "      disconnected {\n"
      + "        __typename\n"
      + "        recorded_at\n"
      + "      }\n"
      + "    }\n"
      + "    battery\n"
      + "    device_info {\n"
      + "      __typename\n"
      + "      app_version_string\n"
      + "      app_version_number\n"
      + "      device_brand\n"
      + "      device_model\n"
      + "      name\n"
      + "      os_name\n"
      + "      os_version\n"
      + "      sdk_version\n"
      + "    }\n"
      + "    trips {\n"
      + "      __typename\n"
      + "      trip_id\n"
      + "      started_at\n"
      + "      completed_at\n"
      + "      status\n"
      + "      metadata\n"
      + "      destination {\n"
      + "        __typename\n"
      + "        geometry {\n"
      + "          __typename\n"
      + "          coordinates\n"
      + "        }\n"
      + "        radius\n"
      + "        address\n"
      + "        scheduled_at\n"
      + "        arrived_at\n"
      + "        exited_at\n"
      + "      }\n"
      + "      eta_relevance_data {\n"
      + "        __typename\n"
      + "        status\n"
      + "        reason\n"
      + "      }\n"
      + "      estimate {\n"
      + "        __typename\n"
      + "        route {\n"
      + "          __typename\n"
      + "          distance\n"
      + "          duration\n"
      + "          remaining_duration\n"
      + "          start_address\n"
      + "          end_address\n"
      + "          polyline {\n"
      + "            __typename\n"
      + "            coordinates\n"
      + "          }\n"
      + "        }\n"
      + "      }\n"
      + "      views {\n"
      + "        __typename\n"
      + "        share_url\n"
      + "        embed_url\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * No fragments are appended, so the document sent is exactly the operation text above. Each
   * selection in it must stay in step with the $responseFields arrays of the nested classes,
   * because the mappers read and write only the fields listed there, by position.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * A single shared instance returned by name(). The string it reports matches the operation name
   * declared after the query keyword in the operation text.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetMovementStatus";
    }
  };

  /**
   * Assigned once in the constructor and never replaced, so every call to variables() on the same
   * query returns the same object with the same device id and key.
   */
  private final GetMovementStatusQuery.Variables variables;

  /**
   * Both arguments are required. checkNotNull throws with the given message before Variables is
   * built, so a query object never exists with a missing id or key. For example, new
   * GetMovementStatusQuery("d1", null) fails on the second check.
   */
  public GetMovementStatusQuery(@Nonnull String device_id, @Nonnull String publishable_key) {
    Utils.checkNotNull(device_id, "device_id == null");
    Utils.checkNotNull(publishable_key, "publishable_key == null");
    variables = new GetMovementStatusQuery.Variables(device_id, publishable_key);
  }

  /**
   * Returns a fixed literal rather than deriving a value from QUERY_DOCUMENT. Editing the
   * operation text therefore leaves this id unchanged, so the two have to be kept in step by hand.
   */
  @Override
  public String operationId() {
    return "50219936a5ba22a560d99b90423073b6c7b71aead81cb1ba939a68eac972c275";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetMovementStatusQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh Data.Mapper on each call. A mapper holds only its child mappers and no
   * per-response state, so separate parses do not share anything through it.
   */
  @Override
  public ResponseFieldMapper<GetMovementStatusQuery.Data> responseFieldMapper() {
    return new GetMovementStatusQuery.Data.Mapper();
  }

  /**
   * Identity mapping. The data and wrapped-data types are the same class, so no conversion or
   * copying is needed.
   */
  @Override
  public GetMovementStatusQuery.Data wrapData(GetMovementStatusQuery.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Entry point for the fluent form. Nothing is checked until build(), so the setters may be
   * called in any order.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable collector for the two variables. The setters store values without checking them and
   * return the builder for chaining, so a null is only caught when build() runs.
   */
  public static final class Builder {
    private @Nonnull String device_id;

    private @Nonnull String publishable_key;

    /**
     * Package-private, so code outside this package gets a builder only through
     * GetMovementStatusQuery.builder().
     */
    Builder() {
    }

    /**
     * Overwrites any earlier value. Calling it twice keeps only the last id passed.
     */
    public GetMovementStatusQuery.Builder device_id(@Nonnull String device_id) {
      this.device_id = device_id;
      return this;
    }

    public GetMovementStatusQuery.Builder publishable_key(@Nonnull String publishable_key) {
      this.publishable_key = publishable_key;
      return this;
    }

    /**
     * Checks both values here, then passes them to the constructor, which repeats the same checks.
     * For example, builder().device_id("d1").build() throws with "publishable_key == null" because
     * that field was never set.
     */
    public GetMovementStatusQuery build() {
      Utils.checkNotNull(device_id, "device_id == null");
      Utils.checkNotNull(publishable_key, "publishable_key == null");
      return new GetMovementStatusQuery(device_id, publishable_key);
    }
  }

  /**
   * Holds the two strings both as fields, used by marshaller(), and in valueMap, used for
   * map-based access. Both views are filled from the same constructor arguments and are never
   * changed afterwards, so they always agree.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull String device_id;

    private final @Nonnull String publishable_key;

    /**
     * LinkedHashMap keeps insertion order, so iteration yields device_id before publishable_key.
     * Being transient, it is skipped by Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Performs no null checks of its own. The only caller shown, the query constructor, checks
     * both values before calling it.
     */
    Variables(@Nonnull String device_id, @Nonnull String publishable_key) {
      this.device_id = device_id;
      this.publishable_key = publishable_key;
      this.valueMap.put("device_id", device_id);
      this.valueMap.put("publishable_key", publishable_key);
    }

    public @Nonnull String device_id() {
      return device_id;
    }

    public @Nonnull String publishable_key() {
      return publishable_key;
    }

    /**
     * Wraps the backing map in a read-only view. Callers cannot add, remove or replace variables
     * through it; any such attempt throws UnsupportedOperationException.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes both values as strings, matching the String! declarations of $device_id and
     * $publishable_key in the operation text. The order is device_id, then publishable_key. A new
     * marshaller is created on each call, and it reads the final fields.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("device_id", device_id);
          writer.writeString("publishable_key", publishable_key);
        }
      };
    }
  }

  /**
   * Root of the parsed response. It wraps the single top-level getMovementStatus object, which may
   * be null.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map tells the reader that each field argument takes its value from the
     * operation variable of the same name, as in the operation text. The true flag marks the field
     * as optional, so a null result is accepted and stored as null in Data.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("getMovementStatus", "getMovementStatus", new UnmodifiableMapBuilder<String, Object>(2)
        .put("device_id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "device_id")
        .build())
        .put("publishable_key", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "publishable_key")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the server returned no status object, in line with the optional flag above.
     * Callers must check it before use.
     */
    final @Nullable GetMovementStatus getMovementStatus;

    /**
     * Null until the first toString call and then reused. volatile makes a value stored by one
     * thread visible to others, and two threads racing on the first call may both build and store
     * the string.
     */
    private volatile String $toString;

    /**
     * Cached hash. The separate flag below is needed because 0 is a legitimate hash value and so
     * cannot mean "not yet computed".
     */
    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable GetMovementStatus getMovementStatus) {
      this.getMovementStatus = getMovementStatus;
    }

    public @Nullable GetMovementStatus getMovementStatus() {
      return this.getMovementStatus;
    }

    /**
     * Writes a null object when getMovementStatus is absent instead of asking it for a marshaller.
     * Calling marshaller() on null would throw a NullPointerException.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], getMovementStatus != null ? getMovementStatus.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // The text is built once, including the nested object's own cached text, and every later
      // call returns the same string.
      if ($toString == null) {
        $toString = "Data{"
          + "getMovementStatus=" + getMovementStatus
          + "}";
      }
      return $toString;
    }

    /**
     * Compares only getMovementStatus, with two nulls counting as equal. The instanceof check also
     * accepts subclasses of Data, which are compared by the same rule.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetMovementStatusQuery.Data) {
        GetMovementStatusQuery.Data that = (GetMovementStatusQuery.Data) o;
        return ((this.getMovementStatus == null) ? (that.getMovementStatus == null) : this.getMovementStatus.equals(that.getMovementStatus));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts at 1, multiplies by 1000003 and XORs in the field's hash, which keeps it consistent
      // with equals. With a null getMovementStatus, h = 1 * 1000003 = 1000003, XOR 0 leaves
      // 1000003, and that value is cached.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (getMovementStatus == null) ? 0 : getMovementStatus.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Creates its child GetMovementStatus.Mapper once and reuses it for every response parsed by
     * this instance.
     */
    public static final class Mapper implements ResponseFieldMapper<GetMovementStatusQuery.Data> {
      final GetMovementStatus.Mapper getMovementStatusFieldMapper = new GetMovementStatus.Mapper();

      @Override
      public GetMovementStatusQuery.Data map(ResponseReader reader) {
        // readObject passes the nested object to the anonymous ObjectReader. That reader delegates
        // to the child mapper, so the nested fields are parsed against
        // GetMovementStatus.$responseFields, not this class's array.
        final GetMovementStatus getMovementStatus = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<GetMovementStatus>() {
          @Override
          public GetMovementStatus read(ResponseReader reader) {
            return getMovementStatusFieldMapper.map(reader);
          }
        });
        return new GetMovementStatusQuery.Data(getMovementStatus);
      }
    }
  }

  /**
   * One device's snapshot. The id, the status object and the device info are required; the
   * location, battery state and trip list may be null.
   */
  public static class GetMovementStatus {
    /**
     * Index order here is the contract between marshaller and Mapper, since both refer to
     * $responseFields[0] through [6]. Inserting or reordering an entry means updating every index
     * in both places. The optional flags match the constructor: the four non-optional fields are
     * exactly the ones it null-checks.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("device_id", "device_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("location", "location", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("device_status", "device_status", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("battery", "battery", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("device_info", "device_info", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("trips", "trips", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String device_id;

    final @Nullable Location location;

    final @Nonnull Device_status device_status;

    /**
     * Stored as an enum, while the response carries the constant's name as a string. The Mapper
     * converts with valueOf and the marshaller converts back with name().
     */
    final @Nullable BatteryState battery;

    final @Nonnull Device_info device_info;

    /**
     * Null when the response has no trips field value. The constructor stores the list it is given
     * without copying it.
     */
    final @Nullable List<Trip> trips;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Required fields go through checkNotNull, which throws with the named message. A response
     * lacking device_status or device_info therefore fails while this object is being built, not
     * later when the field is read. Optional fields are stored as given.
     */
    public GetMovementStatus(@Nonnull String __typename, @Nonnull String device_id, @Nullable Location location, @Nonnull Device_status device_status, @Nullable BatteryState battery, @Nonnull Device_info device_info, @Nullable List<Trip> trips) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.device_id = Utils.checkNotNull(device_id, "device_id == null");
      this.location = location;
      this.device_status = Utils.checkNotNull(device_status, "device_status == null");
      this.battery = battery;
      this.device_info = Utils.checkNotNull(device_info, "device_info == null");
      this.trips = trips;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String device_id() {
      return this.device_id;
    }

    public @Nullable Location location() {
      return this.location;
    }

    public @Nonnull Device_status device_status() {
      return this.device_status;
    }

    public @Nullable BatteryState battery() {
      return this.battery;
    }

    public @Nonnull Device_info device_info() {
      return this.device_info;
    }

    public @Nullable List<Trip> trips() {
      return this.trips;
    }

    /**
     * Writes the seven fields in array order. The battery enum is written by name(), the same form
     * the Mapper's valueOf reads back, and optional objects become null instead of having
     * marshaller() called on null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], device_id);
          writer.writeObject($responseFields[2], location != null ? location.marshaller() : null);
          writer.writeObject($responseFields[3], device_status.marshaller());
          writer.writeString($responseFields[4], battery != null ? battery.name() : null);
          writer.writeObject($responseFields[5], device_info.marshaller());
          // Each element is cast to Trip and written through its own marshaller. A null trips list
          // is passed to writeList as it is.
          writer.writeList($responseFields[6], trips, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((Trip) value).marshaller());
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Concatenates every field, so nested objects contribute their own cached toString text. A
        // null field prints as "null".
        $toString = "GetMovementStatus{"
          + "__typename=" + __typename + ", "
          + "device_id=" + device_id + ", "
          + "location=" + location + ", "
          + "device_status=" + device_status + ", "
          + "battery=" + battery + ", "
          + "device_info=" + device_info + ", "
          + "trips=" + trips
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetMovementStatus) {
        GetMovementStatus that = (GetMovementStatus) o;
        // Required fields are compared directly, because the constructor guarantees they are
        // non-null. Only location, battery and trips need the null-safe form. The trips lists are
        // compared element by element, so the same trips in another order are not equal.
        return this.__typename.equals(that.__typename)
         && this.device_id.equals(that.device_id)
         && ((this.location == null) ? (that.location == null) : this.location.equals(that.location))
         && this.device_status.equals(that.device_status)
         && ((this.battery == null) ? (that.battery == null) : this.battery.equals(that.battery))
         && this.device_info.equals(that.device_info)
         && ((this.trips == null) ? (that.trips == null) : this.trips.equals(that.trips));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each step multiplies and then XORs, so the same values in different fields give different
      // results. Null optional fields contribute 0. The computed value is cached and reused on
      // later calls.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= device_id.hashCode();
        h *= 1000003;
        h ^= (location == null) ? 0 : location.hashCode();
        h *= 1000003;
        h ^= device_status.hashCode();
        h *= 1000003;
        h ^= (battery == null) ? 0 : battery.hashCode();
        h *= 1000003;
        h ^= device_info.hashCode();
        h *= 1000003;
        h ^= (trips == null) ? 0 : trips.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Builds one child mapper per nested type when the Mapper is created, then reuses them for
     * every read, including every element of the trips list.
     */
    public static final class Mapper implements ResponseFieldMapper<GetMovementStatus> {
      final Location.Mapper locationFieldMapper = new Location.Mapper();

      final Device_status.Mapper device_statusFieldMapper = new Device_status.Mapper();

      final Device_info.Mapper device_infoFieldMapper = new Device_info.Mapper();

      final Trip.Mapper tripFieldMapper = new Trip.Mapper();

      @Override
      public GetMovementStatus map(ResponseReader reader) {
        // Reads follow array order: strings first, then the nested objects, with each child
        // delegated to its own mapper.
        final String __typename = reader.readString($responseFields[0]);
        final String device_id = reader.readString($responseFields[1]);
        final Location location = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Location>() {
          @Override
          public Location read(ResponseReader reader) {
            return locationFieldMapper.map(reader);
          }
        });
        final Device_status device_status = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Device_status>() {
          @Override
          public Device_status read(ResponseReader reader) {
            return device_statusFieldMapper.map(reader);
          }
        });
        // The battery value is optional. A null string stays null, while a non-null string must
        // exactly match a BatteryState constant name, or Enum.valueOf throws
        // IllegalArgumentException and the whole parse fails.
        final BatteryState battery;
        String batteryStr = reader.readString($responseFields[4]);
        battery = batteryStr != null ? BatteryState.valueOf(batteryStr) : null;
        final Device_info device_info = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Device_info>() {
          @Override
          public Device_info read(ResponseReader reader) {
            return device_infoFieldMapper.map(reader);
          }
        });
        // readList calls the ListReader once per element. Each element is read as an object and
        // mapped by the shared tripFieldMapper, so a list of three trips produces three Trip
        // objects in server order.
        final List<Trip> trips = reader.readList($responseFields[6], new ResponseReader.ListReader<Trip>() {
          @Override
          public Trip read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Trip>() {
              @Override
              public Trip read(ResponseReader reader) {
                return tripFieldMapper.map(reader);
              }
            });
          }
        });
        // The constructor's null checks run only here, after every field has been read. A missing
        // required field therefore fails at the end of mapping this object, with the message
        // naming the field.
        return new GetMovementStatus(__typename, device_id, location, device_status, battery, device_info, trips);
      }
    }
  }

  /**
   * A timestamped position. The geometry and recorded_at are required, while accuracy, bearing and
   * speed are boxed Doubles so that a missing value stays null rather than becoming 0.0.
   */
  public static class Location {
    /**
     * recorded_at is declared as an AWSDATETIME custom scalar, so it is read and written through
     * the custom-type path. This class keeps it as a String.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("geometry", "geometry", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forDouble("accuracy", "accuracy", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forDouble("bearing", "bearing", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forDouble("speed", "speed", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("recorded_at", "recorded_at", null, false, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull Geometry geometry;

    final @Nullable Double accuracy;

    final @Nullable Double bearing;

    final @Nullable Double speed;

    /**
     * The Mapper assigns the custom-type result to this String field, so the reader must decode
     * the AWSDATETIME value as a String for this assignment to succeed.
     */
    final @Nonnull String recorded_at;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename, geometry and recorded_at are checked. Passing null for any of the three
     * Doubles is allowed and means the value was absent.
     */
    public Location(@Nonnull String __typename, @Nonnull Geometry geometry, @Nullable Double accuracy, @Nullable Double bearing, @Nullable Double speed, @Nonnull String recorded_at) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.geometry = Utils.checkNotNull(geometry, "geometry == null");
      this.accuracy = accuracy;
      this.bearing = bearing;
      this.speed = speed;
      this.recorded_at = Utils.checkNotNull(recorded_at, "recorded_at == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull Geometry geometry() {
      return this.geometry;
    }

    public @Nullable Double accuracy() {
      return this.accuracy;
    }

    public @Nullable Double bearing() {
      return this.bearing;
    }

    public @Nullable Double speed() {
      return this.speed;
    }

    public @Nonnull String recorded_at() {
      return this.recorded_at;
    }

    /**
     * writeDouble takes the boxed values, so null accuracy, bearing or speed pass through as null.
     * recorded_at needs a cast to CustomTypeField because the array is typed as plain
     * ResponseField.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], geometry.marshaller());
          writer.writeDouble($responseFields[2], accuracy);
          writer.writeDouble($responseFields[3], bearing);
          writer.writeDouble($responseFields[4], speed);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], recorded_at);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Location{"
          + "__typename=" + __typename + ", "
          + "geometry=" + geometry + ", "
          + "accuracy=" + accuracy + ", "
          + "bearing=" + bearing + ", "
          + "speed=" + speed + ", "
          + "recorded_at=" + recorded_at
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
        // The optional Doubles are compared with Double.equals, which compares bit patterns. NaN
        // therefore equals NaN, and 0.0 does not equal -0.0, even though == would say the opposite
        // in both cases.
        return this.__typename.equals(that.__typename)
         && this.geometry.equals(that.geometry)
         && ((this.accuracy == null) ? (that.accuracy == null) : this.accuracy.equals(that.accuracy))
         && ((this.bearing == null) ? (that.bearing == null) : this.bearing.equals(that.bearing))
         && ((this.speed == null) ? (that.speed == null) : this.speed.equals(that.speed))
         && this.recorded_at.equals(that.recorded_at);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Double.hashCode also works from the bit pattern, so it stays consistent with the
      // Double.equals comparisons above, including the NaN and -0.0 cases.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= geometry.hashCode();
        h *= 1000003;
        h ^= (accuracy == null) ? 0 : accuracy.hashCode();
        h *= 1000003;
        h ^= (bearing == null) ? 0 : bearing.hashCode();
        h *= 1000003;
        h ^= (speed == null) ? 0 : speed.hashCode();
        h *= 1000003;
        h ^= recorded_at.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one Geometry.Mapper, which is reused for the nested geometry object of every Location
     * this mapper reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Location> {
      final Geometry.Mapper geometryFieldMapper = new Geometry.Mapper();

      @Override
      public Location map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Geometry geometry = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Geometry>() {
          @Override
          public Geometry read(ResponseReader reader) {
            return geometryFieldMapper.map(reader);
          }
        });
        // readDouble returns a boxed Double, null when the value is absent, which fits the
        // nullable fields directly without unboxing.
        final Double accuracy = reader.readDouble($responseFields[2]);
        final Double bearing = reader.readDouble($responseFields[3]);
        final Double speed = reader.readDouble($responseFields[4]);
        // The cast is required because readCustomType takes a CustomTypeField, while the shared
        // array stores every entry as a plain ResponseField.
        final String recorded_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        return new Location(__typename, geometry, accuracy, bearing, speed, recorded_at);
      }
    }
  }

  /**
   * Longitude, latitude and optional altitude
   */
  public static class Geometry {
    /**
     * Both entries are marked non-optional. coordinates is a list of scalar doubles with no nested
     * objects.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("coordinates", "coordinates", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * List order is significant. equals and hashCode use List semantics, so the same numbers in
     * another order make a different Geometry.
     */
    final @Nonnull List<Double> coordinates;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null list but accepts an empty one. Neither the size of the list nor the values in
     * it are checked here.
     */
    public Geometry(@Nonnull String __typename, @Nonnull List<Double> coordinates) {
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
          // Each element is cast to Double before writing, so the list must hold only Double
          // values.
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
        $toString = "Geometry{"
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
      // instanceof Geometry means a Geometry1 holding identical data is never equal to a Geometry,
      // even though the two classes have the same shape.
      if (o instanceof Geometry) {
        Geometry that = (Geometry) o;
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

    /**
     * Has no fields, so one instance can serve any number of reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Geometry> {
      @Override
      public Geometry map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The ListReader is called once per element and reads it as a double. For example, [12.5,
        // 41.3] yields a two-element List<Double> in the same order.
        final List<Double> coordinates = reader.readList($responseFields[1], new ResponseReader.ListReader<Double>() {
          @Override
          public Double read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readDouble();
          }
        });
        return new Geometry(__typename, coordinates);
      }
    }
  }

  /**
   * At most one of active, inactive and disconnected is set
   */
  public static class Device_status {
    /**
     * Only __typename is required; all three state objects are optional. Nothing in this class
     * checks how many of them are set, so the Mapper stores whatever the response contains.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("active", "active", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("inactive", "inactive", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("disconnected", "disconnected", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable Active active;

    final @Nullable Inactive inactive;

    final @Nullable Disconnected disconnected;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is null-checked. Any combination of the three states, including none, is
     * accepted.
     */
    public Device_status(@Nonnull String __typename, @Nullable Active active, @Nullable Inactive inactive, @Nullable Disconnected disconnected) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.active = active;
      this.inactive = inactive;
      this.disconnected = disconnected;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable Active active() {
      return this.active;
    }

    public @Nullable Inactive inactive() {
      return this.inactive;
    }

    public @Nullable Disconnected disconnected() {
      return this.disconnected;
    }

    /**
     * Each state object is null-guarded separately, so an unset state is written as a null object.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], active != null ? active.marshaller() : null);
          writer.writeObject($responseFields[2], inactive != null ? inactive.marshaller() : null);
          writer.writeObject($responseFields[3], disconnected != null ? disconnected.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Device_status{"
          + "__typename=" + __typename + ", "
          + "active=" + active + ", "
          + "inactive=" + inactive + ", "
          + "disconnected=" + disconnected
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Device_status) {
        Device_status that = (Device_status) o;
        // All three states use the null-safe comparison, so two statuses that both lack, for
        // example, inactive can still be equal.
        return this.__typename.equals(that.__typename)
         && ((this.active == null) ? (that.active == null) : this.active.equals(that.active))
         && ((this.inactive == null) ? (that.inactive == null) : this.inactive.equals(that.inactive))
         && ((this.disconnected == null) ? (that.disconnected == null) : this.disconnected.equals(that.disconnected));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // An unset state contributes 0 at its step. A status with only active set and one with only
      // inactive set therefore still differ, because the active hash enters at a different
      // multiplication step than the inactive hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (active == null) ? 0 : active.hashCode();
        h *= 1000003;
        h ^= (inactive == null) ? 0 : inactive.hashCode();
        h *= 1000003;
        h ^= (disconnected == null) ? 0 : disconnected.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Three child mappers, one for each state object, created once and reused for every read.
     */
    public static final class Mapper implements ResponseFieldMapper<Device_status> {
      final Active.Mapper activeFieldMapper = new Active.Mapper();

      final Inactive.Mapper inactiveFieldMapper = new Inactive.Mapper();

      final Disconnected.Mapper disconnectedFieldMapper = new Disconnected.Mapper();

      @Override
      public Device_status map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each of the three states is read independently through readObject, in the same order as
        // the array.
        final Active active = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Active>() {
          @Override
          public Active read(ResponseReader reader) {
            return activeFieldMapper.map(reader);
          }
        });
        final Inactive inactive = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Inactive>() {
          @Override
          public Inactive read(ResponseReader reader) {
            return inactiveFieldMapper.map(reader);
          }
        });
        final Disconnected disconnected = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Disconnected>() {
          @Override
          public Disconnected read(ResponseReader reader) {
            return disconnectedFieldMapper.map(reader);
          }
        });
        return new Device_status(__typename, active, inactive, disconnected);
      }
    }
  }

  /**
   * Holds the activity kind and the time it was recorded. All three fields are required.
   */
  public static class Active {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("activity", "activity", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("recorded_at", "recorded_at", null, false, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Stored as an enum and written back by name(), so the value read and the value written use
     * the same constant name.
     */
    final @Nonnull ActivityType activity;

    final @Nonnull String recorded_at;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Active(@Nonnull String __typename, @Nonnull ActivityType activity, @Nonnull String recorded_at) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.activity = Utils.checkNotNull(activity, "activity == null");
      this.recorded_at = Utils.checkNotNull(recorded_at, "recorded_at == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull ActivityType activity() {
      return this.activity;
    }

    public @Nonnull String recorded_at() {
      return this.recorded_at;
    }

    /**
     * Writes activity as its constant name. activity is non-null after construction, so name() is
     * called without a null guard.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], activity.name());
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], recorded_at);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Active{"
          + "__typename=" + __typename + ", "
          + "activity=" + activity + ", "
          + "recorded_at=" + recorded_at
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Active) {
        Active that = (Active) o;
        return this.__typename.equals(that.__typename)
         && this.activity.equals(that.activity)
         && this.recorded_at.equals(that.recorded_at);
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
        h ^= activity.hashCode();
        h *= 1000003;
        h ^= recorded_at.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Has no child mappers, because every field of Active is a scalar or an enum.
     */
    public static final class Mapper implements ResponseFieldMapper<Active> {
      @Override
      public Active map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // activity is required. A null string yields a null enum, and the Active constructor's
        // checkNotNull then throws. An unknown name throws from valueOf before the constructor is
        // reached.
        final ActivityType activity;
        String activityStr = reader.readString($responseFields[1]);
        activity = activityStr != null ? ActivityType.valueOf(activityStr) : null;
        final String recorded_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        return new Active(__typename, activity, recorded_at);
      }
    }
  }

  /**
   * Holds why a device is inactive and when that was recorded. All three fields are required, as
   * in Active.
   */
  public static class Inactive {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("reason", "reason", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("recorded_at", "recorded_at", null, false, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * InactiveReason enum, read from and written as its constant name.
     */
    final @Nonnull InactiveReason reason;

    final @Nonnull String recorded_at;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Inactive(@Nonnull String __typename, @Nonnull InactiveReason reason, @Nonnull String recorded_at) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.reason = Utils.checkNotNull(reason, "reason == null");
      this.recorded_at = Utils.checkNotNull(recorded_at, "recorded_at == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull InactiveReason reason() {
      return this.reason;
    }

    public @Nonnull String recorded_at() {
      return this.recorded_at;
    }

    /**
     * reason is guaranteed non-null by the constructor, so name() is called without a guard.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], reason.name());
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], recorded_at);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Inactive{"
          + "__typename=" + __typename + ", "
          + "reason=" + reason + ", "
          + "recorded_at=" + recorded_at
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Inactive) {
        Inactive that = (Inactive) o;
        return this.__typename.equals(that.__typename)
         && this.reason.equals(that.reason)
         && this.recorded_at.equals(that.recorded_at);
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
        h ^= reason.hashCode();
        h *= 1000003;
        h ^= recorded_at.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Inactive> {
      @Override
      public Inactive map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Same conversion as in Active. A null string leads the constructor to throw on reason,
        // and a string that names no InactiveReason constant fails in valueOf.
        final InactiveReason reason;
        String reasonStr = reader.readString($responseFields[1]);
        reason = reasonStr != null ? InactiveReason.valueOf(reasonStr) : null;
        final String recorded_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        return new Inactive(__typename, reason, recorded_at);
      }
    }
  }

  /**
   * Holds only the time the disconnection was recorded, plus __typename. Both fields are required.
   */
  public static class Disconnected {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("recorded_at", "recorded_at", null, false, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String recorded_at;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Disconnected(@Nonnull String __typename, @Nonnull String recorded_at) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.recorded_at = Utils.checkNotNull(recorded_at, "recorded_at == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String recorded_at() {
      return this.recorded_at;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], recorded_at);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Disconnected{"
          + "__typename=" + __typename + ", "
          + "recorded_at=" + recorded_at
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Disconnected) {
        Disconnected that = (Disconnected) o;
        return this.__typename.equals(that.__typename)
         && this.recorded_at.equals(that.recorded_at);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With t the hash of __typename and r the hash of recorded_at: h = ((1 * 1000003) ^ t) *
      // 1000003 ^ r. This is ordinary int arithmetic, so overflow wraps around and is expected.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= recorded_at.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads two fields in array order and passes them to the constructor, which rejects either one
     * being null.
     */
    public static final class Mapper implements ResponseFieldMapper<Disconnected> {
      @Override
      public Disconnected map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String recorded_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new Disconnected(__typename, recorded_at);
      }
    }
  }

  /**
   * Descriptive device and app strings. Only __typename is required; the other eight are optional
   * and stored as plain strings, so app_version_number is never parsed as a number.
   */
  public static class Device_info {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("app_version_string", "app_version_string", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("app_version_number", "app_version_number", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("device_brand", "device_brand", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("device_model", "device_model", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("os_name", "os_name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("os_version", "os_version", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("sdk_version", "sdk_version", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable String app_version_string;

    final @Nullable String app_version_number;

    final @Nullable String device_brand;

    final @Nullable String device_model;

    final @Nullable String name;

    final @Nullable String os_name;

    final @Nullable String os_version;

    final @Nullable String sdk_version;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is null-checked. Any of the other eight may be null independently.
     */
    public Device_info(@Nonnull String __typename, @Nullable String app_version_string, @Nullable String app_version_number, @Nullable String device_brand, @Nullable String device_model, @Nullable String name, @Nullable String os_name, @Nullable String os_version, @Nullable String sdk_version) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.app_version_string = app_version_string;
      this.app_version_number = app_version_number;
      this.device_brand = device_brand;
      this.device_model = device_model;
      this.name = name;
      this.os_name = os_name;
      this.os_version = os_version;
      this.sdk_version = sdk_version;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable String app_version_string() {
      return this.app_version_string;
    }

    public @Nullable String app_version_number() {
      return this.app_version_number;
    }

    public @Nullable String device_brand() {
      return this.device_brand;
    }

    public @Nullable String device_model() {
      return this.device_model;
    }

    public @Nullable String name() {
      return this.name;
    }

    public @Nullable String os_name() {
      return this.os_name;
    }

    public @Nullable String os_version() {
      return this.os_version;
    }

    public @Nullable String sdk_version() {
      return this.sdk_version;
    }

    /**
     * Passes each optional string straight to writeString, null included, in the same nine-slot
     * order the Mapper reads.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], app_version_string);
          writer.writeString($responseFields[2], app_version_number);
          writer.writeString($responseFields[3], device_brand);
          writer.writeString($responseFields[4], device_model);
          writer.writeString($responseFields[5], name);
          writer.writeString($responseFields[6], os_name);
          writer.writeString($responseFields[7], os_version);
          writer.writeString($responseFields[8], sdk_version);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Device_info{"
          + "__typename=" + __typename + ", "
          + "app_version_string=" + app_version_string + ", "
          + "app_version_number=" + app_version_number + ", "
          + "device_brand=" + device_brand + ", "
          + "device_model=" + device_model + ", "
          + "name=" + name + ", "
          + "os_name=" + os_name + ", "
          + "os_version=" + os_version + ", "
          + "sdk_version=" + sdk_version
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Device_info) {
        Device_info that = (Device_info) o;
        // Eight null-safe comparisons follow the required __typename check. A device whose name is
        // null is not equal to one whose name is an empty string.
        return this.__typename.equals(that.__typename)
         && ((this.app_version_string == null) ? (that.app_version_string == null) : this.app_version_string.equals(that.app_version_string))
         && ((this.app_version_number == null) ? (that.app_version_number == null) : this.app_version_number.equals(that.app_version_number))
         && ((this.device_brand == null) ? (that.device_brand == null) : this.device_brand.equals(that.device_brand))
         && ((this.device_model == null) ? (that.device_model == null) : this.device_model.equals(that.device_model))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.os_name == null) ? (that.os_name == null) : this.os_name.equals(that.os_name))
         && ((this.os_version == null) ? (that.os_version == null) : this.os_version.equals(that.os_version))
         && ((this.sdk_version == null) ? (that.sdk_version == null) : this.sdk_version.equals(that.sdk_version));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Nine multiply-and-XOR steps. Null strings contribute 0, so for example a null os_name and
      // an os_name whose String hash is 0 add the same contribution at that step.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (app_version_string == null) ? 0 : app_version_string.hashCode();
        h *= 1000003;
        h ^= (app_version_number == null) ? 0 : app_version_number.hashCode();
        h *= 1000003;
        h ^= (device_brand == null) ? 0 : device_brand.hashCode();
        h *= 1000003;
        h ^= (device_model == null) ? 0 : device_model.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (os_name == null) ? 0 : os_name.hashCode();
        h *= 1000003;
        h ^= (os_version == null) ? 0 : os_version.hashCode();
        h *= 1000003;
        h ^= (sdk_version == null) ? 0 : sdk_version.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Nine sequential readString calls; the index order must match the array.
     */
    public static final class Mapper implements ResponseFieldMapper<Device_info> {
      @Override
      public Device_info map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String app_version_string = reader.readString($responseFields[1]);
        final String app_version_number = reader.readString($responseFields[2]);
        final String device_brand = reader.readString($responseFields[3]);
        final String device_model = reader.readString($responseFields[4]);
        final String name = reader.readString($responseFields[5]);
        final String os_name = reader.readString($responseFields[6]);
        final String os_version = reader.readString($responseFields[7]);
        final String sdk_version = reader.readString($responseFields[8]);
        return new Device_info(__typename, app_version_string, app_version_number, device_brand, device_model, name, os_name, os_version, sdk_version);
      }
    }
  }

  /**
   * One trip of the device. The id, start time, status and views are required; the completion
   * time, metadata, destination, ETA data and estimate may be null.
   */
  public static class Trip {
    /**
     * Ten entries, addressed by index 0 to 9 in both marshaller and Mapper. metadata is an AWSJSON
     * custom scalar that this class keeps as unparsed text in a String.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("trip_id", "trip_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("started_at", "started_at", null, false, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("completed_at", "completed_at", null, true, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("status", "status", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("metadata", "metadata", null, true, CustomType.AWSJSON, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("destination", "destination", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("eta_relevance_data", "eta_relevance_data", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("estimate", "estimate", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("views", "views", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String trip_id;

    final @Nonnull String started_at;

    /**
     * Null when the trip has no completion time in the response.
     */
    final @Nullable String completed_at;

    final @Nonnull TripStatus status;

    /**
     * The JSON payload is held as a string and not parsed here. Equality compares the raw text, so
     * the same JSON with different whitespace is not equal.
     */
    final @Nullable String metadata;

    final @Nullable Destination destination;

    final @Nullable Eta_relevance_data eta_relevance_data;

    final @Nullable Estimate estimate;

    final @Nonnull Views views;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Five fields are null-checked: __typename, trip_id, started_at, status and views. The other
     * five are stored as given.
     */
    public Trip(@Nonnull String __typename, @Nonnull String trip_id, @Nonnull String started_at, @Nullable String completed_at, @Nonnull TripStatus status, @Nullable String metadata, @Nullable Destination destination, @Nullable Eta_relevance_data eta_relevance_data, @Nullable Estimate estimate, @Nonnull Views views) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.trip_id = Utils.checkNotNull(trip_id, "trip_id == null");
      this.started_at = Utils.checkNotNull(started_at, "started_at == null");
      this.completed_at = completed_at;
      this.status = Utils.checkNotNull(status, "status == null");
      this.metadata = metadata;
      this.destination = destination;
      this.eta_relevance_data = eta_relevance_data;
      this.estimate = estimate;
      this.views = Utils.checkNotNull(views, "views == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String trip_id() {
      return this.trip_id;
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

    /**
     * The three custom-scalar fields need the CustomTypeField cast. status is written by name(),
     * and the three optional objects are null-guarded. views is required, so its marshaller is
     * called without a guard.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], trip_id);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], started_at);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], completed_at);
          writer.writeString($responseFields[4], status.name());
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], metadata);
          writer.writeObject($responseFields[6], destination != null ? destination.marshaller() : null);
          writer.writeObject($responseFields[7], eta_relevance_data != null ? eta_relevance_data.marshaller() : null);
          writer.writeObject($responseFields[8], estimate != null ? estimate.marshaller() : null);
          writer.writeObject($responseFields[9], views.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Trip{"
          + "__typename=" + __typename + ", "
          + "trip_id=" + trip_id + ", "
          + "started_at=" + started_at + ", "
          + "completed_at=" + completed_at + ", "
          + "status=" + status + ", "
          + "metadata=" + metadata + ", "
          + "destination=" + destination + ", "
          + "eta_relevance_data=" + eta_relevance_data + ", "
          + "estimate=" + estimate + ", "
          + "views=" + views
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Trip) {
        Trip that = (Trip) o;
        // Timestamps are compared as strings, so two texts for the same instant written in
        // different forms are not equal.
        return this.__typename.equals(that.__typename)
         && this.trip_id.equals(that.trip_id)
         && this.started_at.equals(that.started_at)
         && ((this.completed_at == null) ? (that.completed_at == null) : this.completed_at.equals(that.completed_at))
         && this.status.equals(that.status)
         && ((this.metadata == null) ? (that.metadata == null) : this.metadata.equals(that.metadata))
         && ((this.destination == null) ? (that.destination == null) : this.destination.equals(that.destination))
         && ((this.eta_relevance_data == null) ? (that.eta_relevance_data == null) : this.eta_relevance_data.equals(that.eta_relevance_data))
         && ((this.estimate == null) ? (that.estimate == null) : this.estimate.equals(that.estimate))
         && this.views.equals(that.views);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Ten steps in field order. The optional fields completed_at, metadata, destination,
      // eta_relevance_data and estimate contribute 0 when null.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= trip_id.hashCode();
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
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Four child mappers for the nested objects, reused for every trip in a list.
     */
    public static final class Mapper implements ResponseFieldMapper<Trip> {
      final Destination.Mapper destinationFieldMapper = new Destination.Mapper();

      final Eta_relevance_data.Mapper eta_relevance_dataFieldMapper = new Eta_relevance_data.Mapper();

      final Estimate.Mapper estimateFieldMapper = new Estimate.Mapper();

      final Views.Mapper viewsFieldMapper = new Views.Mapper();

      @Override
      public Trip map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String trip_id = reader.readString($responseFields[1]);
        // Both timestamps go through the custom-type path. completed_at may come back null because
        // its field is optional.
        final String started_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final String completed_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        // status is required. A null string produces a null enum that the Trip constructor then
        // rejects, and an unknown name fails in TripStatus.valueOf first.
        final TripStatus status;
        String statusStr = reader.readString($responseFields[4]);
        status = statusStr != null ? TripStatus.valueOf(statusStr) : null;
        final String metadata = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final Destination destination = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<Destination>() {
          @Override
          public Destination read(ResponseReader reader) {
            return destinationFieldMapper.map(reader);
          }
        });
        final Eta_relevance_data eta_relevance_data = reader.readObject($responseFields[7], new ResponseReader.ObjectReader<Eta_relevance_data>() {
          @Override
          public Eta_relevance_data read(ResponseReader reader) {
            return eta_relevance_dataFieldMapper.map(reader);
          }
        });
        final Estimate estimate = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<Estimate>() {
          @Override
          public Estimate read(ResponseReader reader) {
            return estimateFieldMapper.map(reader);
          }
        });
        // views is required. If the response lacks it, readObject returns null and the Trip
        // constructor throws on views.
        final Views views = reader.readObject($responseFields[9], new ResponseReader.ObjectReader<Views>() {
          @Override
          public Views read(ResponseReader reader) {
            return viewsFieldMapper.map(reader);
          }
        });
        return new Trip(__typename, trip_id, started_at, completed_at, status, metadata, destination, eta_relevance_data, estimate, views);
      }
    }
  }

  /**
   * Destination of a trip: a geometry, an int radius and an optional address, plus optional
   * scheduled, arrival and exit times.
   */
  public static class Destination {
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

    final @Nonnull Geometry1 geometry;

    /**
     * A primitive, so 0 is an ordinary value and cannot mean "absent". The matching ResponseField
     * is marked non-optional.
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
     * radius needs no null check because it is primitive. Only __typename and geometry are
     * checked.
     */
    public Destination(@Nonnull String __typename, @Nonnull Geometry1 geometry, int radius,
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

    public @Nonnull Geometry1 geometry() {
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
          // radius is autoboxed for writeInt. It is always non-null here.
          writer.writeInt($responseFields[2], radius);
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
        // radius is compared with ==, the right comparison for a primitive int.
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
        // The int radius is XORed in directly. For an int this gives the same result as
        // Integer.hashCode, which is the value itself.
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
       * Uses Geometry1.Mapper, not Geometry.Mapper, because the destination's geometry has its own
       * class.
       */
      final Geometry1.Mapper geometryFieldMapper = new Geometry1.Mapper();

      @Override
      public Destination map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Geometry1 geometry = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Geometry1>() {
          @Override
          public Geometry1 read(ResponseReader reader) {
            return geometryFieldMapper.map(reader);
          }
        });
        // readInt returns a boxed Integer that is unboxed into the int here. The response must
        // therefore carry radius, or unboxing null throws a NullPointerException.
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
   * Same shape and behaviour as Geometry, but a separate class for the destination's geometry. Its
   * equals accepts only Geometry1, so values from the two classes never compare equal.
   */
  public static class Geometry1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("coordinates", "coordinates", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Order-sensitive list of doubles; it may be empty but not null.
     */
    final @Nonnull List<Double> coordinates;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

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
        // Reads each element as a double, preserving server order.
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
   * Whether the ETA is relevant, as a required boolean, with an optional reason string.
   */
  public static class Eta_relevance_data {
    static final ResponseField[] $responseFields = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("status", "status", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("reason", "reason", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * A primitive, so it is always true or false and has no null state. The matching ResponseField
     * is marked non-optional.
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
        // Boxes the boolean to reuse Boolean.hashCode, which is 1231 for true and 1237 for false.
        // A status of true therefore XORs in 1231 at this step.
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
        // readBoolean returns a Boolean that is unboxed into the primitive here. An absent status
        // would throw a NullPointerException during mapping.
        final boolean status = reader.readBoolean($responseFields[1]);
        final String reason = reader.readString($responseFields[2]);
        return new Eta_relevance_data(__typename, status, reason);
      }
    }
  }
  /**
   * A wrapper around one required route. The Estimate as a whole is optional in Trip, so a trip
   * without an estimate holds null here rather than an Estimate with a null route.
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
     * route is null-checked, so an Estimate always has a route.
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
      /**
       * One Route.Mapper, reused for every estimate this mapper reads.
       */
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
   * Route estimate: an int distance and duration, an optional remaining duration, required start
   * and end addresses, and a required polyline.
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
     * Boxed so that a missing value stays null and is distinguished from a real 0, unlike distance
     * and duration.
     */
    final @Nullable Integer remaining_duration;

    final @Nonnull String start_address;

    final @Nonnull String end_address;

    final @Nonnull Polyline polyline;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * distance and duration are primitives and need no check. remaining_duration may be null, and
     * the two addresses and the polyline are null-checked.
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
          // writeInt takes an Integer, so a null remaining_duration passes through as null while
          // distance and duration are autoboxed.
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
        // The primitives are compared with ==, and remaining_duration with the null-safe
        // Integer.equals.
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
        // distance and duration are XORed in as raw ints, and the boxed remaining_duration
        // contributes its Integer hash or 0 when null. A remaining_duration of 0 and a missing one
        // therefore hash alike at that step, while equals still tells them apart.
        h ^= distance;
        h *= 1000003;
        h ^= duration;
        h *= 1000003;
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
        // distance and duration are unboxed into ints, so the response must carry both.
        // remaining_duration stays boxed and may be null.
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
   * The route line as a list of points, where each point is itself a list of doubles.
   */
  public static class Polyline {
    static final ResponseField[] $responseFields = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("coordinates", "coordinates", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * The outer list holds points in order, and each inner list holds one point's numbers. Both
     * levels are order-sensitive in equals and hashCode.
     */
    final @Nonnull List<List<Double>> coordinates;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null outer list. An empty outer list, or inner lists of any length, are accepted.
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
        // The outer ListReader runs once per point and reads that point with a nested readList,
        // whose inner reader reads each number. For example, [[1.0, 2.0], [3.0, 4.0]] becomes two
        // inner lists of two doubles each.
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
     * views itself is required in Trip, but both URLs are optional, so a trip may have a Views
     * object whose two links are null.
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
     * Only __typename is checked. Either or both URLs may be null.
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
        // The URLs are compared as exact strings, so a link that differs only by a trailing slash
        // is not equal.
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
        // A missing URL contributes 0, so only the step position separates a Views with only
        // share_url from one with only embed_url holding the same text.
        h ^= (share_url == null) ? 0 : share_url.hashCode();
        h *= 1000003;
        h ^= (embed_url == null) ? 0 : embed_url.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads three strings in array order. It has no child mappers because every field of Views is
     * a scalar.
     */
    public static final class Mapper implements ResponseFieldMapper<Views> {
      @Override
      public Views map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String share_url = reader.readString($responseFields[1]);
        final String embed_url = reader.readString($responseFields[2]);
        return new Views(__typename, share_url, embed_url);
      }
    }
  }
}
