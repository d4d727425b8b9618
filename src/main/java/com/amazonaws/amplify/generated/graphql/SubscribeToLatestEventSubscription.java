/*
 * Describes one GraphQL subscription that follows the latest event for a device, and turns each
 * server payload into immutable Java objects. The outer class holds the operation text, its name
 * and a Variables holder for the optional device_id argument, and a client reads these through the
 * Subscription methods. Incoming results flow through Data.Mapper, which reads the
 * subscribeToLatestEvent object and passes each nested selection to that class's own Mapper. Each
 * response class pairs a static $responseFields array with a marshaller that writes the same
 * fields back in the same index order. Each one also caches its toString and hashCode on first
 * use.
 */
package com.amazonaws.amplify.generated.graphql;

import static com.apollographql.apollo.api.internal.Utils.checkNotNull;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.Subscription;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;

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
import type.TripChangeReason;

/**
 * Implements the Subscription contract with Data as both the raw and the wrapped result type, so
 * wrapData has nothing to convert, and Variables carries the single device_id argument.
 */
public final class SubscribeToLatestEventSubscription implements Subscription<SubscribeToLatestEventSubscription.Data, SubscribeToLatestEventSubscription.Data, SubscribeToLatestEventSubscription.Variables> {
  /**
   * Full subscription text. The optional $device_id variable feeds the subscribeToLatestEvent
   * argument, and every object selection asks for __typename so the mappers below can read it as a
   * required field.
   */
  public static final String OPERATION_DEFINITION = "subscription SubscribeToLatestEvent($device_id: String) {\n"
      + "  subscribeToLatestEvent(device_id: $device_id) {\n"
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
      + "    battery\n"
      + "    device_status {\n"
      + "      __typename\n"
      + "      value\n"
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
      + "    trip_update {\n"
      + "      __typename\n"
      + "      trip_id\n"
      + "      change_reason\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Holds the same text as OPERATION_DEFINITION. queryDocument returns this copy, so the selection
   * sent to the server comes from here and must stay in step with the $responseFields arrays that
   * read the reply.
   */
  public static final String QUERY_DOCUMENT = "subscription SubscribeToLatestEvent($device_id: String) {\n"
      + "  subscribeToLatestEvent(device_id: $device_id) {\n"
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
      + "    battery\n"
      + "    device_status {\n"
      + "      __typename\n"
      + "      value\n"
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
      + "    trip_update {\n"
      + "      __typename\n"
      + "      trip_id\n"
      + "      change_reason\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Shared anonymous OperationName returned by name(); its value matches the operation name
   * declared in the query text.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "SubscribeToLatestEvent";
    }
  };

  /**
   * Built once in the constructor and returned as-is by variables(), so the argument cannot change
   * after construction.
   */
  private final SubscribeToLatestEventSubscription.Variables variables;

  /**
   * A null device_id is allowed and is stored as a null entry in the variable map rather than left
   * out.
   */
  public SubscribeToLatestEventSubscription(@Nullable String device_id) {
    this.variables = new SubscribeToLatestEventSubscription.Variables(device_id);
  }

  @Override
  public String operationId() {
    // Returns a constant identifier for the operation that is the same for every device_id value.
    return "92e3430dfc354687f9410204cfd81346b381bc99d9e1b46bc2ae0f088416edc7";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public SubscribeToLatestEventSubscription.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<SubscribeToLatestEventSubscription.Data> responseFieldMapper() {
    // Creates a fresh Data.Mapper on each call, and each mapper builds its own child mappers as
    // fields, so no mapper instance is shared between calls.
    return new SubscribeToLatestEventSubscription.Data.Mapper();
  }

  @Override
  public SubscribeToLatestEventSubscription.Data wrapData(SubscribeToLatestEventSubscription.Data data) {
    // Data already is the wrapped type, so the parsed value is returned unchanged, null included.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Entry point for the Builder, whose constructor is package-private; an unset device_id stays
   * null.
   */
  public static SubscribeToLatestEventSubscription.Builder builder() {
    return new SubscribeToLatestEventSubscription.Builder();
  }

  /**
   * Mutable helper that gathers device_id and hands it to the public constructor in build().
   */
  public static final class Builder {
    private @Nullable String device_id;

    Builder() {
    }

    public SubscribeToLatestEventSubscription.Builder device_id(@Nullable String device_id) {
      this.device_id = device_id;
      return this;
    }

    /**
     * Each call produces a new subscription from the current device_id, so one builder can be
     * reused after changing the value.
     */
    public SubscribeToLatestEventSubscription build() {
      return new SubscribeToLatestEventSubscription(device_id);
    }
  }

  /**
   * Holds the operation arguments in two forms, valueMap for lookup by name and marshaller for
   * writing them out, and both reflect the single device_id set at construction.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Marked transient, so it is excluded from Java serialization of a Variables instance; the
     * LinkedHashMap keeps insertion order for anyone iterating valueMap().
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final @Nullable String device_id;

    Variables(@Nullable String device_id) {
      this.device_id = device_id;
      // The key matches the variable name $device_id in the query text and the name written by the
      // marshaller below.
      this.valueMap.put("device_id", device_id);
    }

    public @Nullable String device_id() {
      return device_id;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers can read but not add or remove arguments; the view
      // still reflects the underlying map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Passes device_id through whether or not it is null, under the same name used as the
          // valueMap key.
          writer.writeString("device_id", Variables.this.device_id);
        }
      };
    }
  }

  /**
   * Root of the response: a single nullable subscribeToLatestEvent object, null when the payload
   * carries none for that field.
   */
  public static class Data implements Operation.Data {
    /**
     * One object field whose device_id argument is a map of kind Variable with variableName
     * device_id. The argument therefore refers to the operation variable instead of a literal
     * value, and the true flag marks the field as nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("subscribeToLatestEvent", "subscribeToLatestEvent", new UnmodifiableMapBuilder<String, Object>(1)
        .put("device_id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "device_id")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Kept package-visible and final; equals, hashCode and toString all derive from this single
     * field.
     */
    final @Nullable SubscribeToLatestEvent subscribeToLatestEvent;

    /**
     * Cached result of toString, built on the first call and reused because every field is final.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * Set only after $hashCode is stored. Both fields are volatile, so a thread that sees true
     * also sees the stored hash, and two threads racing on the first call just compute the same
     * value.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable SubscribeToLatestEvent subscribeToLatestEvent) {
      this.subscribeToLatestEvent = subscribeToLatestEvent;
    }

    public @Nullable SubscribeToLatestEvent subscribeToLatestEvent() {
      return this.subscribeToLatestEvent;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Passes a null marshaller when the event is absent, so the writer is still called for
          // this field.
          writer.writeObject($responseFields[0], subscribeToLatestEvent != null ? subscribeToLatestEvent.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Check-then-set without locking: concurrent first calls may each build an equal string, and
      // the last write is kept.
      if ($toString == null) {
        $toString = "Data{"
          + "subscribeToLatestEvent=" + subscribeToLatestEvent
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SubscribeToLatestEventSubscription.Data) {
        SubscribeToLatestEventSubscription.Data that = (SubscribeToLatestEventSubscription.Data) o;
        // Two Data values are equal when both events are null or the events are equal, which
        // compares the whole nested tree field by field.
        return ((this.subscribeToLatestEvent == null) ? (that.subscribeToLatestEvent == null) : this.subscribeToLatestEvent.equals(that.subscribeToLatestEvent));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Worked example: with a null event, h becomes 1 × 1000003 = 1000003, and XOR with 0
        // leaves 1000003, which is then cached.
        h *= 1000003;
        h ^= (subscribeToLatestEvent == null) ? 0 : subscribeToLatestEvent.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds nothing but its child mapper, so one instance can map many payloads in turn.
     */
    public static final class Mapper implements ResponseFieldMapper<SubscribeToLatestEventSubscription.Data> {
      final SubscribeToLatestEvent.Mapper subscribeToLatestEventFieldMapper = new SubscribeToLatestEvent.Mapper();

      @Override
      public SubscribeToLatestEventSubscription.Data map(ResponseReader reader) {
        // The anonymous ObjectReader receives its own reader for the nested object and hands it to
        // the reused child mapper; its parameter name shadows the outer reader.
        final SubscribeToLatestEvent subscribeToLatestEvent = reader.<SubscribeToLatestEvent>readObject($responseFields[0], new ResponseReader.ObjectReader<SubscribeToLatestEvent>() {
          @Override
          public SubscribeToLatestEvent read(ResponseReader reader) {
            return subscribeToLatestEventFieldMapper.map(reader);
          }
        });
        return new SubscribeToLatestEventSubscription.Data(subscribeToLatestEvent);
      }
    }
  }

  /**
   * One event for a device: device_id and __typename are required, while location, battery,
   * device_status and trip_update may each be absent.
   */
  public static class SubscribeToLatestEvent {
    /**
     * Index order here is a contract. marshaller and Mapper address fields only by position, 0 for
     * __typename through 5 for trip_update, so inserting a field means renumbering both.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("device_id", "device_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("location", "location", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("battery", "battery", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("device_status", "device_status", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("trip_update", "trip_update", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String device_id;

    final @Nullable Location location;

    /**
     * Arrives as a string and is held as the BatteryState enum; the Mapper converts it on read and
     * marshaller writes name() back.
     */
    final @Nullable BatteryState battery;

    final @Nullable Device_status device_status;

    final @Nullable Trip_update trip_update;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Enforces the required fields at construction: a null __typename or device_id throws a
     * NullPointerException from checkNotNull with the given message. The other four are kept as
     * given, null included.
     */
    public SubscribeToLatestEvent(@Nonnull String __typename, @Nonnull String device_id,
        @Nullable Location location, @Nullable BatteryState battery,
        @Nullable Device_status device_status, @Nullable Trip_update trip_update) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.device_id = checkNotNull(device_id, "device_id == null");
      this.location = location;
      this.battery = battery;
      this.device_status = device_status;
      this.trip_update = trip_update;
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

    public @Nullable BatteryState battery() {
      return this.battery;
    }

    public @Nullable Device_status device_status() {
      return this.device_status;
    }

    public @Nullable Trip_update trip_update() {
      return this.trip_update;
    }

    /**
     * Fields are written in $responseFields order, and each missing nullable object is passed as a
     * null marshaller.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], device_id);
          writer.writeObject($responseFields[2], location != null ? location.marshaller() : null);
          // name() yields the exact string that BatteryState.valueOf accepted in the Mapper, so a
          // read followed by a write reproduces the original value.
          writer.writeString($responseFields[3], battery != null ? battery.name() : null);
          writer.writeObject($responseFields[4], device_status != null ? device_status.marshaller() : null);
          writer.writeObject($responseFields[5], trip_update != null ? trip_update.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Nested objects contribute their own cached toString text, so the first call may build
      // strings for the whole tree.
      if ($toString == null) {
        $toString = "SubscribeToLatestEvent{"
          + "__typename=" + __typename + ", "
          + "device_id=" + device_id + ", "
          + "location=" + location + ", "
          + "battery=" + battery + ", "
          + "device_status=" + device_status + ", "
          + "trip_update=" + trip_update
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SubscribeToLatestEvent) {
        SubscribeToLatestEvent that = (SubscribeToLatestEvent) o;
        // Required fields are compared directly because the constructor guarantees they are
        // non-null; optional ones need the null-aware form.
        return this.__typename.equals(that.__typename)
         && this.device_id.equals(that.device_id)
         && ((this.location == null) ? (that.location == null) : this.location.equals(that.location))
         && ((this.battery == null) ? (that.battery == null) : this.battery.equals(that.battery))
         && ((this.device_status == null) ? (that.device_status == null) : this.device_status.equals(that.device_status))
         && ((this.trip_update == null) ? (that.trip_update == null) : this.trip_update.equals(that.trip_update));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Each step multiplies the running value by 1000003 and then XORs in one field, so field
        // order affects the result, and a null field contributes 0.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= device_id.hashCode();
        h *= 1000003;
        h ^= (location == null) ? 0 : location.hashCode();
        h *= 1000003;
        h ^= (battery == null) ? 0 : battery.hashCode();
        h *= 1000003;
        h ^= (device_status == null) ? 0 : device_status.hashCode();
        h *= 1000003;
        h ^= (trip_update == null) ? 0 : trip_update.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one child mapper per nested object field, created with this mapper and reused for
     * every event it maps.
     */
    public static final class Mapper implements ResponseFieldMapper<SubscribeToLatestEvent> {
      final Location.Mapper locationFieldMapper = new Location.Mapper();

      final Device_status.Mapper device_statusFieldMapper = new Device_status.Mapper();

      final Trip_update.Mapper trip_updateFieldMapper = new Trip_update.Mapper();

      @Override
      public SubscribeToLatestEvent map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String device_id = reader.readString($responseFields[1]);
        final Location location = reader.<Location>readObject($responseFields[2], new ResponseReader.ObjectReader<Location>() {
          @Override
          public Location read(ResponseReader reader) {
            return locationFieldMapper.map(reader);
          }
        });
        // Enum fields take two steps: read the raw string, then convert it. A null string stays
        // null, and a string that is not a BatteryState constant makes valueOf throw
        // IllegalArgumentException.
        final BatteryState battery;
        String batteryStr = reader.readString($responseFields[3]);
        battery = batteryStr != null ? BatteryState.valueOf(batteryStr) : null;
        final Device_status device_status = reader.<Device_status>readObject($responseFields[4], new ResponseReader.ObjectReader<Device_status>() {
          @Override
          public Device_status read(ResponseReader reader) {
            return device_statusFieldMapper.map(reader);
          }
        });
        final Trip_update trip_update = reader.<Trip_update>readObject($responseFields[5], new ResponseReader.ObjectReader<Trip_update>() {
          @Override
          public Trip_update read(ResponseReader reader) {
            return trip_updateFieldMapper.map(reader);
          }
        });
        // A null __typename or device_id read from the payload fails here through the
        // constructor's checks, so no half-filled event is produced.
        return new SubscribeToLatestEvent(__typename, device_id, location, battery, device_status, trip_update);
      }
    }
  }

  /**
   * Position report: __typename, geometry and recorded_at are required, while accuracy, bearing
   * and speed are optional Doubles.
   */
  public static class Location {
    /**
     * recorded_at is declared as the AWSDATETIME custom scalar, so it goes through the reader's
     * custom type handling instead of plain string reading.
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
     * Kept as the String produced for the AWSDATETIME scalar; no date parsing happens in this
     * class.
     */
    final @Nonnull String recorded_at;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * A null __typename, geometry or recorded_at throws, while each of the three measurements may
     * be null.
     */
    public Location(@Nonnull String __typename, @Nonnull Geometry geometry,
        @Nullable Double accuracy, @Nullable Double bearing, @Nullable Double speed,
        @Nonnull String recorded_at) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.geometry = checkNotNull(geometry, "geometry == null");
      this.accuracy = accuracy;
      this.bearing = bearing;
      this.speed = speed;
      this.recorded_at = checkNotNull(recorded_at, "recorded_at == null");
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

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // geometry is required, so its marshaller is called without a null check.
          writer.writeObject($responseFields[1], geometry.marshaller());
          writer.writeDouble($responseFields[2], accuracy);
          writer.writeDouble($responseFields[3], bearing);
          writer.writeDouble($responseFields[4], speed);
          // The cast is needed to match writeCustom's parameter type, and it holds because index 5
          // was built with forCustomType.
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
        // Double.equals is used for the optional measurements, so two NaN values compare equal
        // while 0.0 and -0.0 do not.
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
     * Owns the Geometry child mapper and reuses it for each location it reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Location> {
      final Geometry.Mapper geometryFieldMapper = new Geometry.Mapper();

      @Override
      public Location map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Geometry geometry = reader.<Geometry>readObject($responseFields[1], new ResponseReader.ObjectReader<Geometry>() {
          @Override
          public Geometry read(ResponseReader reader) {
            return geometryFieldMapper.map(reader);
          }
        });
        final Double accuracy = reader.readDouble($responseFields[2]);
        final Double bearing = reader.readDouble($responseFields[3]);
        final Double speed = reader.readDouble($responseFields[4]);
        // The value from readCustomType is cast to String; if AWSDATETIME produced a different
        // Java type, this cast would throw ClassCastException.
        final String recorded_at = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        return new Location(__typename, geometry, accuracy, bearing, speed, recorded_at);
      }
    }
  }

  /**
   * Shape of a location: a required list of Double coordinates plus __typename.
   */
  public static class Geometry {
    /**
     * Index 1 is a required list field, so a missing list makes the Geometry constructor throw.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("coordinates", "coordinates", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Stored and returned exactly as passed in, with no copy made; equals and hashCode follow the
     * list's element order.
     */
    final @Nonnull List<Double> coordinates;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Geometry(@Nonnull String __typename, @Nonnull List<Double> coordinates) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.coordinates = checkNotNull(coordinates, "coordinates == null");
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
          // The ListWriter is called for each element and casts it back to Double, so the list
          // must hold Double values.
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
      if (o instanceof Geometry) {
        Geometry that = (Geometry) o;
        // Coordinate lists compare with List.equals, element by element in order, so the same
        // numbers in another order are not equal.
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

    public static final class Mapper implements ResponseFieldMapper<Geometry> {
      @Override
      public Geometry map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The ListReader is applied to each element in turn, and readDouble yields one Double per
        // item, giving the ordered coordinate list.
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
   * Device state: a required value string plus three optional sub-objects, active, inactive and
   * disconnected, each carrying its own recorded_at.
   */
  public static class Device_status {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("value", "value", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("active", "active", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("inactive", "inactive", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("disconnected", "disconnected", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * A plain String, unlike the enum-backed fields elsewhere, so any value from the server is
     * accepted as-is.
     */
    final @Nonnull String value;

    final @Nullable Active active;

    final @Nullable Inactive inactive;

    final @Nullable Disconnected disconnected;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * __typename and value must be non-null, while the three sub-objects are independent and any
     * combination of them may be null.
     */
    public Device_status(@Nonnull String __typename, @Nonnull String value,
        @Nullable Active active, @Nullable Inactive inactive, @Nullable Disconnected disconnected) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.value = checkNotNull(value, "value == null");
      this.active = active;
      this.inactive = inactive;
      this.disconnected = disconnected;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String value() {
      return this.value;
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

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], value);
          writer.writeObject($responseFields[2], active != null ? active.marshaller() : null);
          writer.writeObject($responseFields[3], inactive != null ? inactive.marshaller() : null);
          writer.writeObject($responseFields[4], disconnected != null ? disconnected.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Device_status{"
          + "__typename=" + __typename + ", "
          + "value=" + value + ", "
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
        return this.__typename.equals(that.__typename)
         && this.value.equals(that.value)
         && ((this.active == null) ? (that.active == null) : this.active.equals(that.active))
         && ((this.inactive == null) ? (that.inactive == null) : this.inactive.equals(that.inactive))
         && ((this.disconnected == null) ? (that.disconnected == null) : this.disconnected.equals(that.disconnected));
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
        h ^= value.hashCode();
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
     * Three child mappers, one per sub-object, built with this mapper and reused for every status
     * it reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Device_status> {
      final Active.Mapper activeFieldMapper = new Active.Mapper();

      final Inactive.Mapper inactiveFieldMapper = new Inactive.Mapper();

      final Disconnected.Mapper disconnectedFieldMapper = new Disconnected.Mapper();

      @Override
      public Device_status map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String value = reader.readString($responseFields[1]);
        final Active active = reader.<Active>readObject($responseFields[2], new ResponseReader.ObjectReader<Active>() {
          @Override
          public Active read(ResponseReader reader) {
            return activeFieldMapper.map(reader);
          }
        });
        final Inactive inactive = reader.<Inactive>readObject($responseFields[3], new ResponseReader.ObjectReader<Inactive>() {
          @Override
          public Inactive read(ResponseReader reader) {
            return inactiveFieldMapper.map(reader);
          }
        });
        final Disconnected disconnected = reader.<Disconnected>readObject($responseFields[4], new ResponseReader.ObjectReader<Disconnected>() {
          @Override
          public Disconnected read(ResponseReader reader) {
            return disconnectedFieldMapper.map(reader);
          }
        });
        // All fields are read in $responseFields order before construction, so a missing
        // __typename or value fails in the constructor after every read has run.
        return new Device_status(__typename, value, active, inactive, disconnected);
      }
    }
  }

  /**
   * Active state: required __typename, ActivityType activity and AWSDATETIME recorded_at.
   */
  public static class Active {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("activity", "activity", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("recorded_at", "recorded_at", null, false, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull ActivityType activity;

    final @Nonnull String recorded_at;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * All three fields are required. A null activity throws here, including one left null by the
     * Mapper when the payload has no activity string.
     */
    public Active(@Nonnull String __typename, @Nonnull ActivityType activity,
        @Nonnull String recorded_at) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.activity = checkNotNull(activity, "activity == null");
      this.recorded_at = checkNotNull(recorded_at, "recorded_at == null");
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

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // activity is never null after construction, so name() can be called without a check.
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

    public static final class Mapper implements ResponseFieldMapper<Active> {
      @Override
      public Active map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The string is turned into ActivityType with valueOf. A null string yields null, which
        // the Active constructor then rejects, and an unknown name throws IllegalArgumentException
        // before construction.
        final ActivityType activity;
        String activityStr = reader.readString($responseFields[1]);
        activity = activityStr != null ? ActivityType.valueOf(activityStr) : null;
        final String recorded_at = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        return new Active(__typename, activity, recorded_at);
      }
    }
  }

  /**
   * Inactive state: the same shape as Active, with an InactiveReason in place of the activity.
   */
  public static class Inactive {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("reason", "reason", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("recorded_at", "recorded_at", null, false, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull InactiveReason reason;

    final @Nonnull String recorded_at;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Inactive(@Nonnull String __typename, @Nonnull InactiveReason reason,
        @Nonnull String recorded_at) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.reason = checkNotNull(reason, "reason == null");
      this.recorded_at = checkNotNull(recorded_at, "recorded_at == null");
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

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // reason is non-null by construction, so its name() is written directly; this is the
          // same text that InactiveReason.valueOf parsed.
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
        // Same two-step enum read as Active: a null string passes to the constructor and fails
        // there, and a name missing from InactiveReason throws from valueOf.
        final InactiveReason reason;
        String reasonStr = reader.readString($responseFields[1]);
        reason = reasonStr != null ? InactiveReason.valueOf(reasonStr) : null;
        final String recorded_at = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        return new Inactive(__typename, reason, recorded_at);
      }
    }
  }

  /**
   * Disconnected state carries only __typename and the AWSDATETIME recorded_at, both required.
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
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.recorded_at = checkNotNull(recorded_at, "recorded_at == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String recorded_at() {
      return this.recorded_at;
    }

    /**
     * Writes two fields, with recorded_at going through writeCustom using the CustomTypeField at
     * index 1.
     */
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

    public static final class Mapper implements ResponseFieldMapper<Disconnected> {
      @Override
      public Disconnected map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String recorded_at = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new Disconnected(__typename, recorded_at);
      }
    }
  }

  /**
   * Trip change attached to an event: trip_id and the TripChangeReason are both required whenever
   * the object is present.
   */
  public static class Trip_update {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("trip_id", "trip_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("change_reason", "change_reason", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String trip_id;

    /**
     * Declared with forString in $responseFields, so the wire value is a string and the Mapper
     * builds this enum from it.
     */
    final @Nonnull TripChangeReason change_reason;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Trip_update(@Nonnull String __typename, @Nonnull String trip_id,
        @Nonnull TripChangeReason change_reason) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.trip_id = checkNotNull(trip_id, "trip_id == null");
      this.change_reason = checkNotNull(change_reason, "change_reason == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String trip_id() {
      return this.trip_id;
    }

    public @Nonnull TripChangeReason change_reason() {
      return this.change_reason;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], trip_id);
          // change_reason is written as its constant name, mirroring TripChangeReason.valueOf in
          // the Mapper.
          writer.writeString($responseFields[2], change_reason.name());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Trip_update{"
          + "__typename=" + __typename + ", "
          + "trip_id=" + trip_id + ", "
          + "change_reason=" + change_reason
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Trip_update) {
        Trip_update that = (Trip_update) o;
        return this.__typename.equals(that.__typename)
         && this.trip_id.equals(that.trip_id)
         && this.change_reason.equals(that.change_reason);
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
        h ^= trip_id.hashCode();
        h *= 1000003;
        h ^= change_reason.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Trip_update> {
      @Override
      public Trip_update map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String trip_id = reader.readString($responseFields[1]);
        // A null change_reason string leads to a null enum and then to the constructor's
        // checkNotNull failure, while an unknown name fails earlier in valueOf.
        final TripChangeReason change_reason;
        String change_reasonStr = reader.readString($responseFields[2]);
        change_reason = change_reasonStr != null ? TripChangeReason.valueOf(change_reasonStr) : null;
        return new Trip_update(__typename, trip_id, change_reason);
      }
    }
  }
}
