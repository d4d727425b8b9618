/*
 * Immutable set of trip filter values that Apollo serializes as a GraphQL input object. Five
 * optional filters are held as Input wrappers whose defined flag decides whether the field is sent
 * at all, while publishable_key is a plain string that is always written. Instances come from the
 * Builder, which starts each optional filter absent and refuses to build without a key;
 * marshaller() then writes the present fields in a fixed order.
 */
package type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Input to filter trips
 */
@SuppressWarnings({"HardCodedStringLiteral", "SpellCheckingInspection", "MismatchedQueryAndUpdateOfStringBuilder"})
public final class TripsFilterInput implements InputType {
    // Each Input carries a value and a defined flag; the flag, not the value, decides whether
    // marshal writes the field.
    private final Input<String> status;

    private final Input<String> account_id;

    private final Input<String> device_id;

    private final Input<String> from_date;

    private final Input<String> to_date;

    private final @Nonnull String publishable_key;

    // Package-private, so code outside this package goes through builder(); values are stored as
    // given without checks.
    TripsFilterInput(Input<String> status, Input<String> account_id, Input<String> device_id, Input<String> from_date, Input<String> to_date, @Nonnull String publishable_key) {
        this.status = status;
        this.account_id = account_id;
        this.device_id = device_id;
        this.from_date = from_date;
        this.to_date = to_date;
        this.publishable_key = publishable_key;
    }

    @Nullable
    public String status() {
        // Null both when the filter was never set and when it was set to null, so this getter
        // cannot tell the two apart; the defined flag can.
        return this.status.value;
    }

    @Nullable
    public String account_id() {
        return this.account_id.value;
    }

    @Nullable
    public String device_id() {
        return this.device_id.value;
    }

    @Nullable
    public String from_date() {
        return this.from_date.value;
    }

    @Nullable
    public String to_date() {
        return this.to_date.value;
    }

    public @Nonnull
    String publishable_key() {
        return this.publishable_key;
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings({"ReturnOfNull", "UnnecessaryReturnStatement"})
    @Override
    public InputFieldMarshaller marshaller() {
        return new InputFieldMarshaller() {
            @Override
            @SuppressWarnings({"CheckStyle", "BooleanExpressionComplexity", "UnsecureRandomNumberGeneration", "OverlyComplexMethod", "OverlyLongMethod"})
            public void marshal(InputFieldWriter writer) throws IOException {
                // An absent filter is skipped entirely, so the server sees no status field at all
                // rather than a null one.
                if (TripsFilterInput.this.status.defined) {
                    writer.writeString("status", TripsFilterInput.this.status.value);
                }
                if (TripsFilterInput.this.account_id.defined) {
                    writer.writeString("account_id", TripsFilterInput.this.account_id.value);
                }
                if (TripsFilterInput.this.device_id.defined) {
                    writer.writeString("device_id", TripsFilterInput.this.device_id.value);
                }
                if (TripsFilterInput.this.from_date.defined) {
                    writer.writeString("from_date", TripsFilterInput.this.from_date.value);
                }
                if (TripsFilterInput.this.to_date.defined) {
                    writer.writeString("to_date", TripsFilterInput.this.to_date.value);
                }
                // Written unconditionally and last; build() has already ensured it is non-null.
                writer.writeString("publishable_key", TripsFilterInput.this.publishable_key);
            }
        };
    }

    @SuppressWarnings("WeakerAccess")
    public static final class Builder {
        /**
         * Each optional filter starts absent, so a filter the caller never touches is left out of
         * the request.
         */
        private Input<String> status = Input.absent();

        private Input<String> account_id = Input.absent();

        private Input<String> device_id = Input.absent();

        private Input<String> from_date = Input.absent();

        private Input<String> to_date = Input.absent();

        private String publishable_key;

        Builder() {
        }

        public Builder status(@Nullable String status) {
            // Each setter replaces the earlier value, so calling it twice keeps only the last one.
            this.status = Input.fromNullable(status);
            return this;
        }

        public Builder account_id(@Nullable String account_id) {
            this.account_id = Input.fromNullable(account_id);
            return this;
        }

        public Builder device_id(@Nullable String device_id) {
            this.device_id = Input.fromNullable(device_id);
            return this;
        }

        public Builder from_date(@Nullable String from_date) {
            this.from_date = Input.fromNullable(from_date);
            return this;
        }

        public Builder to_date(@Nullable String to_date) {
            this.to_date = Input.fromNullable(to_date);
            return this;
        }

        public Builder publishable_key(@Nonnull String publishable_key) {
            this.publishable_key = publishable_key;
            return this;
        }

        public TripsFilterInput build() {
            // Building without a key fails here with the message publishable_key == null instead
            // of later during marshalling.
            Utils.checkNotNull(publishable_key, "publishable_key == null");
            return new TripsFilterInput(status, account_id, device_id, from_date, to_date, publishable_key);
        }
    }
}
