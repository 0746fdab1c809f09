package com.sysazo.components.map3.options.access.loader.common.value.common.protobuf;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class Geobuf {
    private Geobuf() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static final class Data extends GeneratedMessageLite implements DataOrBuilder {
        public static final int DIMENSIONS_FIELD_NUMBER = 2;
        private static final Data DEFAULT_INSTANCE;
        public static final int FEATURE_COLLECTION_FIELD_NUMBER = 4;
        public static final int FEATURE_FIELD_NUMBER = 5;
        public static final int GEOMETRY_FIELD_NUMBER = 6;
        public static final int KEYS_FIELD_NUMBER = 1;
        private static volatile Parser PARSER;
        public static final int PRECISION_FIELD_NUMBER = 3;
        private int bitField0_;
        private Object dataType_;
        private int dataTypeCase_ = 0;
        private int dimensions_ = 2;
        private Internal.ProtobufList keys_ = GeneratedMessageLite.emptyProtobufList();
        private byte memoizedIsInitialized = 2;
        private int precision_ = 6;

        public enum DataTypeCase {
            FEATURE_COLLECTION(4),
            FEATURE(5),
            GEOMETRY(6),
            DATATYPE_NOT_SET(0);
            
            private final int value;

            private DataTypeCase(int value) {
                this.value = value;
            }

            @Deprecated
            public static DataTypeCase valueOf(int value) {
                return forNumber(value);
            }

            public static DataTypeCase forNumber(int value) {
                switch (value) {
                    case 0:
                        return DATATYPE_NOT_SET;
                    case 4:
                        return FEATURE_COLLECTION;
                    case 5:
                        return FEATURE;
                    case 6:
                        return GEOMETRY;
                    default:
                        return null;
                }
            }

            public int getNumber() {
                return this.value;
            }
        }

        private Data() {
        }

        private void addAllKeys(Iterable<String> values) {
            ensureKeysIsMutable();
            AbstractMessageLite.addAll(values, this.keys_);
        }

        private void addKeys(String value) {
            value.getClass();
            ensureKeysIsMutable();
            this.keys_.add(value);
        }

        private void addKeysBytes(ByteString value) {
            ensureKeysIsMutable();
            this.keys_.add(value.toStringUtf8());
        }

        private void clearDataType() {
            this.dataTypeCase_ = 0;
            this.dataType_ = null;
        }

        private void clearDimensions() {
            this.bitField0_ &= -2;
            this.dimensions_ = 2;
        }

        private void clearFeature() {
            if (this.dataTypeCase_ == 5) {
                this.dataTypeCase_ = 0;
                this.dataType_ = null;
            }
        }

        private void clearFeatureCollection() {
            if (this.dataTypeCase_ == 4) {
                this.dataTypeCase_ = 0;
                this.dataType_ = null;
            }
        }

        private void clearGeometry() {
            if (this.dataTypeCase_ == 6) {
                this.dataTypeCase_ = 0;
                this.dataType_ = null;
            }
        }

        private void clearKeys() {
            this.keys_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void clearPrecision() {
            this.bitField0_ &= -3;
            this.precision_ = 6;
        }

        private void ensureKeysIsMutable() {
            Internal.ProtobufList tmp = this.keys_;
            if (!tmp.isModifiable()) {
                this.keys_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        public static Data getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private void mergeFeature(Feature value) {
            value.getClass();
            if (this.dataTypeCase_ == 5 && this.dataType_ != Feature.getDefaultInstance()) {
                this.dataType_ = ((Feature.Builder) Feature.newBuilder((Feature) this.dataType_).mergeFrom(value)).buildPartial();
            } else {
                this.dataType_ = value;
            }
            this.dataTypeCase_ = 5;
        }

        private void mergeFeatureCollection(FeatureCollection value) {
            value.getClass();
            if (this.dataTypeCase_ == 4 && this.dataType_ != FeatureCollection.getDefaultInstance()) {
                this.dataType_ = ((FeatureCollection.Builder) FeatureCollection.newBuilder((FeatureCollection) this.dataType_).mergeFrom(value)).buildPartial();
            } else {
                this.dataType_ = value;
            }
            this.dataTypeCase_ = 4;
        }

        private void mergeGeometry(Geometry value) {
            value.getClass();
            if (this.dataTypeCase_ == 6 && this.dataType_ != Geometry.getDefaultInstance()) {
                this.dataType_ = ((Geometry.Builder) Geometry.newBuilder((Geometry) this.dataType_).mergeFrom(value)).buildPartial();
            } else {
                this.dataType_ = value;
            }
            this.dataTypeCase_ = 6;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Data prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static Data parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return (Data) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Data parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Data) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Data parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Data parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Data parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Data parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Data parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Data parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Data parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Data parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Data parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Data parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Data) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Parser parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setDimensions(int value) {
            this.bitField0_ |= 1;
            this.dimensions_ = value;
        }

        private void setFeature(Feature value) {
            value.getClass();
            this.dataType_ = value;
            this.dataTypeCase_ = 5;
        }

        private void setFeatureCollection(FeatureCollection value) {
            value.getClass();
            this.dataType_ = value;
            this.dataTypeCase_ = 4;
        }

        private void setGeometry(Geometry value) {
            value.getClass();
            this.dataType_ = value;
            this.dataTypeCase_ = 6;
        }

        private void setKeys(int index, String value) {
            value.getClass();
            ensureKeysIsMutable();
            this.keys_.set(index, value);
        }

        private void setPrecision(int value) {
            this.bitField0_ |= 2;
            this.precision_ = value;
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    return (byte) this.memoizedIsInitialized;
                case 1:
                    this.memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                case 2:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0006\u0001\u0001\u0001\u0006\u0006\0\u0001\u0003\u0001\u001a\u0002\u100b\0\u0003\u100b\u0001\u0004\u143c\0\u0005\u143c\0\u0006\u143c\0", new Object[]{"dataType_", "dataTypeCase_", "bitField0_", "keys_", "dimensions_", "precision_", FeatureCollection.class, Feature.class, Geometry.class});
                case 3:
                    return new Data();
                case 4:
                    return new Builder();
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (Data.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public DataTypeCase getDataTypeCase() {
            return DataTypeCase.forNumber(this.dataTypeCase_);
        }

        @Override
        public int getDimensions() {
            return this.dimensions_;
        }

        @Override
        public Feature getFeature() {
            if (this.dataTypeCase_ == 5) {
                return (Feature) this.dataType_;
            }
            return Feature.getDefaultInstance();
        }

        @Override
        public FeatureCollection getFeatureCollection() {
            if (this.dataTypeCase_ == 4) {
                return (FeatureCollection) this.dataType_;
            }
            return FeatureCollection.getDefaultInstance();
        }

        @Override
        public Geometry getGeometry() {
            if (this.dataTypeCase_ == 6) {
                return (Geometry) this.dataType_;
            }
            return Geometry.getDefaultInstance();
        }

        @Override
        public String getKeys(int index) {
            return (String) this.keys_.get(index);
        }

        @Override
        public ByteString getKeysBytes(int index) {
            return ByteString.copyFromUtf8((String) this.keys_.get(index));
        }

        @Override
        public int getKeysCount() {
            return this.keys_.size();
        }

        @Override
        public List<String> getKeysList() {
            return this.keys_;
        }

        @Override
        public int getPrecision() {
            return this.precision_;
        }

        @Override
        public boolean hasDimensions() {
            if ((this.bitField0_ & 1) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public boolean hasFeature() {
            return this.dataTypeCase_ == 5;
        }

        @Override
        public boolean hasFeatureCollection() {
            return this.dataTypeCase_ == 4;
        }

        @Override
        public boolean hasGeometry() {
            return this.dataTypeCase_ == 6;
        }

        @Override
        public boolean hasPrecision() {
            if ((this.bitField0_ & 2) != 0) {
                return true;
            }
            return false;
        }

        static {
            Data defaultInstance = new Data();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(Data.class, defaultInstance);
        }

        public static final class Builder extends GeneratedMessageLite.Builder implements DataOrBuilder {
            private Builder() {
                super(Data.DEFAULT_INSTANCE);
            }

            public Builder setFeature(Feature value) {
                copyOnWrite();
                ((Data) this.instance).setFeature(value);
                return this;
            }

            public Builder setFeatureCollection(FeatureCollection value) {
                copyOnWrite();
                ((Data) this.instance).setFeatureCollection(value);
                return this;
            }

            public Builder setGeometry(Geometry value) {
                copyOnWrite();
                ((Data) this.instance).setGeometry(value);
                return this;
            }

            public Builder setFeature(Feature.Builder builderForValue) {
                copyOnWrite();
                ((Data) this.instance).setFeature((Feature) builderForValue.build());
                return this;
            }

            public Builder setFeatureCollection(FeatureCollection.Builder builderForValue) {
                copyOnWrite();
                ((Data) this.instance).setFeatureCollection((FeatureCollection) builderForValue.build());
                return this;
            }

            public Builder setGeometry(Geometry.Builder builderForValue) {
                copyOnWrite();
                ((Data) this.instance).setGeometry((Geometry) builderForValue.build());
                return this;
            }

            public Builder addAllKeys(Iterable<String> values) {
                copyOnWrite();
                ((Data) this.instance).addAllKeys(values);
                return this;
            }

            public Builder addKeys(String value) {
                copyOnWrite();
                ((Data) this.instance).addKeys(value);
                return this;
            }

            public Builder addKeysBytes(ByteString value) {
                copyOnWrite();
                ((Data) this.instance).addKeysBytes(value);
                return this;
            }

            public Builder clearDataType() {
                copyOnWrite();
                ((Data) this.instance).clearDataType();
                return this;
            }

            public Builder clearDimensions() {
                copyOnWrite();
                ((Data) this.instance).clearDimensions();
                return this;
            }

            public Builder clearFeature() {
                copyOnWrite();
                ((Data) this.instance).clearFeature();
                return this;
            }

            public Builder clearFeatureCollection() {
                copyOnWrite();
                ((Data) this.instance).clearFeatureCollection();
                return this;
            }

            public Builder clearGeometry() {
                copyOnWrite();
                ((Data) this.instance).clearGeometry();
                return this;
            }

            public Builder clearKeys() {
                copyOnWrite();
                ((Data) this.instance).clearKeys();
                return this;
            }

            public Builder clearPrecision() {
                copyOnWrite();
                ((Data) this.instance).clearPrecision();
                return this;
            }

            @Override
            public DataTypeCase getDataTypeCase() {
                return ((Data) this.instance).getDataTypeCase();
            }

            @Override
            public int getDimensions() {
                return ((Data) this.instance).getDimensions();
            }

            @Override
            public Feature getFeature() {
                return ((Data) this.instance).getFeature();
            }

            @Override
            public FeatureCollection getFeatureCollection() {
                return ((Data) this.instance).getFeatureCollection();
            }

            @Override
            public Geometry getGeometry() {
                return ((Data) this.instance).getGeometry();
            }

            @Override
            public String getKeys(int index) {
                return ((Data) this.instance).getKeys(index);
            }

            @Override
            public ByteString getKeysBytes(int index) {
                return ((Data) this.instance).getKeysBytes(index);
            }

            @Override
            public int getKeysCount() {
                return ((Data) this.instance).getKeysCount();
            }

            @Override
            public List<String> getKeysList() {
                return Collections.unmodifiableList(((Data) this.instance).getKeysList());
            }

            @Override
            public int getPrecision() {
                return ((Data) this.instance).getPrecision();
            }

            @Override
            public boolean hasDimensions() {
                return ((Data) this.instance).hasDimensions();
            }

            @Override
            public boolean hasFeature() {
                return ((Data) this.instance).hasFeature();
            }

            @Override
            public boolean hasFeatureCollection() {
                return ((Data) this.instance).hasFeatureCollection();
            }

            @Override
            public boolean hasGeometry() {
                return ((Data) this.instance).hasGeometry();
            }

            @Override
            public boolean hasPrecision() {
                return ((Data) this.instance).hasPrecision();
            }

            public Builder mergeFeature(Feature value) {
                copyOnWrite();
                ((Data) this.instance).mergeFeature(value);
                return this;
            }

            public Builder mergeFeatureCollection(FeatureCollection value) {
                copyOnWrite();
                ((Data) this.instance).mergeFeatureCollection(value);
                return this;
            }

            public Builder mergeGeometry(Geometry value) {
                copyOnWrite();
                ((Data) this.instance).mergeGeometry(value);
                return this;
            }

            public Builder setDimensions(int value) {
                copyOnWrite();
                ((Data) this.instance).setDimensions(value);
                return this;
            }

            public Builder setKeys(int index, String value) {
                copyOnWrite();
                ((Data) this.instance).setKeys(index, value);
                return this;
            }

            public Builder setPrecision(int value) {
                copyOnWrite();
                ((Data) this.instance).setPrecision(value);
                return this;
            }
        }

        public static final class Value extends GeneratedMessageLite implements ValueOrBuilder {
            public static final int BOOL_VALUE_FIELD_NUMBER = 5;
            public static final int DOUBLE_VALUE_FIELD_NUMBER = 2;
            private static final Value DEFAULT_INSTANCE;
            public static final int JSON_VALUE_FIELD_NUMBER = 6;
            public static final int NEG_INT_VALUE_FIELD_NUMBER = 4;
            private static volatile Parser PARSER = null;
            public static final int POS_INT_VALUE_FIELD_NUMBER = 3;
            public static final int STRING_VALUE_FIELD_NUMBER = 1;
            private int bitField0_;
            private int valueTypeCase_ = 0;
            private Object valueType_;

            @Override
            public ValueTypeCase getValueTypeCase() {
                return ValueTypeCase.forNumber(this.valueTypeCase_);
            }

            private Value() {
            }

            private void clearBoolValue() {
                if (this.valueTypeCase_ == 5) {
                    this.valueTypeCase_ = 0;
                    this.valueType_ = null;
                }
            }

            private void clearDoubleValue() {
                if (this.valueTypeCase_ == 2) {
                    this.valueTypeCase_ = 0;
                    this.valueType_ = null;
                }
            }

            private void clearJsonValue() {
                if (this.valueTypeCase_ == 6) {
                    this.valueTypeCase_ = 0;
                    this.valueType_ = null;
                }
            }

            private void clearNegIntValue() {
                if (this.valueTypeCase_ == 4) {
                    this.valueTypeCase_ = 0;
                    this.valueType_ = null;
                }
            }

            private void clearPosIntValue() {
                if (this.valueTypeCase_ == 3) {
                    this.valueTypeCase_ = 0;
                    this.valueType_ = null;
                }
            }

            private void clearStringValue() {
                if (this.valueTypeCase_ == 1) {
                    this.valueTypeCase_ = 0;
                    this.valueType_ = null;
                }
            }

            private void clearValueType() {
                this.valueTypeCase_ = 0;
                this.valueType_ = null;
            }

            public static Value getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.createBuilder();
            }

            public static Builder newBuilder(Value prototype) {
                return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static Value parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
                return (Value) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static Value parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (Value) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Value parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Value parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Value parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Value parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Value parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Value parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Value parseFrom(InputStream input) throws InvalidProtocolBufferException {
                return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Value parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Value parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
                return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Value parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Parser parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            private void setBoolValue(boolean value) {
                this.valueTypeCase_ = 5;
                this.valueType_ = Boolean.valueOf(value);
            }

            private void setDoubleValue(double value) {
                this.valueTypeCase_ = 2;
                this.valueType_ = Double.valueOf(value);
            }

            private void setJsonValue(String value) {
                value.getClass();
                this.valueTypeCase_ = 6;
                this.valueType_ = value;
            }

            private void setJsonValueBytes(ByteString value) {
                this.valueType_ = value.toStringUtf8();
                this.valueTypeCase_ = 6;
            }

            private void setNegIntValue(long value) {
                this.valueTypeCase_ = 4;
                this.valueType_ = Long.valueOf(value);
            }

            private void setPosIntValue(long value) {
                this.valueTypeCase_ = 3;
                this.valueType_ = Long.valueOf(value);
            }

            private void setStringValue(String value) {
                value.getClass();
                this.valueTypeCase_ = 1;
                this.valueType_ = value;
            }

            private void setStringValueBytes(ByteString value) {
                this.valueType_ = value.toStringUtf8();
                this.valueTypeCase_ = 1;
            }

            @Override
            public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
                switch (method.ordinal()) {
                    case 0:
                        return (byte) 1;
                    case 1:
                        return null;
                    case 2:
                        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0006\u0001\u0001\u0001\u0006\u0006\0\0\0\u0001\u103b\0\u0002\u1033\0\u0003\u1036\0\u0004\u1036\0\u0005\u103a\0\u0006\u103b\0", new Object[]{"valueType_", "valueTypeCase_", "bitField0_"});
                    case 3:
                        return new Value();
                    case 4:
                        return new Builder();
                    case 5:
                        return DEFAULT_INSTANCE;
                    case 6:
                        Parser parser = PARSER;
                        if (parser == null) {
                            synchronized (Value.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    default:
                        throw new UnsupportedOperationException();
                }
            }

            @Override
            public boolean getBoolValue() {
                if (this.valueTypeCase_ == 5) {
                    return ((Boolean) this.valueType_).booleanValue();
                }
                return false;
            }

            @Override
            public double getDoubleValue() {
                if (this.valueTypeCase_ == 2) {
                    return ((Double) this.valueType_).doubleValue();
                }
                return 0.0d;
            }

            @Override
            public String getJsonValue() {
                return this.valueTypeCase_ == 6 ? (String) this.valueType_ : "";
            }

            @Override
            public ByteString getJsonValueBytes() {
                return ByteString.copyFromUtf8(this.valueTypeCase_ == 6 ? (String) this.valueType_ : "");
            }

            @Override
            public long getNegIntValue() {
                if (this.valueTypeCase_ == 4) {
                    return ((Long) this.valueType_).longValue();
                }
                return 0;
            }

            @Override
            public long getPosIntValue() {
                if (this.valueTypeCase_ == 3) {
                    return ((Long) this.valueType_).longValue();
                }
                return 0;
            }

            @Override
            public String getStringValue() {
                return this.valueTypeCase_ == 1 ? (String) this.valueType_ : "";
            }

            @Override
            public ByteString getStringValueBytes() {
                return ByteString.copyFromUtf8(this.valueTypeCase_ == 1 ? (String) this.valueType_ : "");
            }

            @Override
            public boolean hasBoolValue() {
                return this.valueTypeCase_ == 5;
            }

            @Override
            public boolean hasDoubleValue() {
                return this.valueTypeCase_ == 2;
            }

            @Override
            public boolean hasJsonValue() {
                return this.valueTypeCase_ == 6;
            }

            @Override
            public boolean hasNegIntValue() {
                return this.valueTypeCase_ == 4;
            }

            @Override
            public boolean hasPosIntValue() {
                return this.valueTypeCase_ == 3;
            }

            @Override
            public boolean hasStringValue() {
                return this.valueTypeCase_ == 1;
            }

            public static final class Builder extends GeneratedMessageLite.Builder implements ValueOrBuilder {
                private Builder() {
                    super(Value.DEFAULT_INSTANCE);
                }

                @Override
                public ValueTypeCase getValueTypeCase() {
                    return ((Value) this.instance).getValueTypeCase();
                }

                public Builder clearBoolValue() {
                    copyOnWrite();
                    ((Value) this.instance).clearBoolValue();
                    return this;
                }

                public Builder clearDoubleValue() {
                    copyOnWrite();
                    ((Value) this.instance).clearDoubleValue();
                    return this;
                }

                public Builder clearJsonValue() {
                    copyOnWrite();
                    ((Value) this.instance).clearJsonValue();
                    return this;
                }

                public Builder clearNegIntValue() {
                    copyOnWrite();
                    ((Value) this.instance).clearNegIntValue();
                    return this;
                }

                public Builder clearPosIntValue() {
                    copyOnWrite();
                    ((Value) this.instance).clearPosIntValue();
                    return this;
                }

                public Builder clearStringValue() {
                    copyOnWrite();
                    ((Value) this.instance).clearStringValue();
                    return this;
                }

                public Builder clearValueType() {
                    copyOnWrite();
                    ((Value) this.instance).clearValueType();
                    return this;
                }

                @Override
                public boolean getBoolValue() {
                    return ((Value) this.instance).getBoolValue();
                }

                @Override
                public double getDoubleValue() {
                    return ((Value) this.instance).getDoubleValue();
                }

                @Override
                public String getJsonValue() {
                    return ((Value) this.instance).getJsonValue();
                }

                @Override
                public ByteString getJsonValueBytes() {
                    return ((Value) this.instance).getJsonValueBytes();
                }

                @Override
                public long getNegIntValue() {
                    return ((Value) this.instance).getNegIntValue();
                }

                @Override
                public long getPosIntValue() {
                    return ((Value) this.instance).getPosIntValue();
                }

                @Override
                public String getStringValue() {
                    return ((Value) this.instance).getStringValue();
                }

                @Override
                public ByteString getStringValueBytes() {
                    return ((Value) this.instance).getStringValueBytes();
                }

                @Override
                public boolean hasBoolValue() {
                    return ((Value) this.instance).hasBoolValue();
                }

                @Override
                public boolean hasDoubleValue() {
                    return ((Value) this.instance).hasDoubleValue();
                }

                @Override
                public boolean hasJsonValue() {
                    return ((Value) this.instance).hasJsonValue();
                }

                @Override
                public boolean hasNegIntValue() {
                    return ((Value) this.instance).hasNegIntValue();
                }

                @Override
                public boolean hasPosIntValue() {
                    return ((Value) this.instance).hasPosIntValue();
                }

                @Override
                public boolean hasStringValue() {
                    return ((Value) this.instance).hasStringValue();
                }

                public Builder setBoolValue(boolean value) {
                    copyOnWrite();
                    ((Value) this.instance).setBoolValue(value);
                    return this;
                }

                public Builder setDoubleValue(double value) {
                    copyOnWrite();
                    ((Value) this.instance).setDoubleValue(value);
                    return this;
                }

                public Builder setJsonValue(String value) {
                    copyOnWrite();
                    ((Value) this.instance).setJsonValue(value);
                    return this;
                }

                public Builder setJsonValueBytes(ByteString value) {
                    copyOnWrite();
                    ((Value) this.instance).setJsonValueBytes(value);
                    return this;
                }

                public Builder setNegIntValue(long value) {
                    copyOnWrite();
                    ((Value) this.instance).setNegIntValue(value);
                    return this;
                }

                public Builder setPosIntValue(long value) {
                    copyOnWrite();
                    ((Value) this.instance).setPosIntValue(value);
                    return this;
                }

                public Builder setStringValue(String value) {
                    copyOnWrite();
                    ((Value) this.instance).setStringValue(value);
                    return this;
                }

                public Builder setStringValueBytes(ByteString value) {
                    copyOnWrite();
                    ((Value) this.instance).setStringValueBytes(value);
                    return this;
                }
            }

            public enum ValueTypeCase {
                STRING_VALUE(1),
                DOUBLE_VALUE(2),
                POS_INT_VALUE(3),
                NEG_INT_VALUE(4),
                BOOL_VALUE(5),
                JSON_VALUE(6),
                VALUETYPE_NOT_SET(0);

                private final int value;

                private ValueTypeCase(int value2) {
                    this.value = value2;
                }

                @Deprecated
                public static ValueTypeCase valueOf(int value2) {
                    return forNumber(value2);
                }

                public static ValueTypeCase forNumber(int value2) {
                    switch (value2) {
                        case 0:
                            return VALUETYPE_NOT_SET;
                        case 1:
                            return STRING_VALUE;
                        case 2:
                            return DOUBLE_VALUE;
                        case 3:
                            return POS_INT_VALUE;
                        case 4:
                            return NEG_INT_VALUE;
                        case 5:
                            return BOOL_VALUE;
                        case 6:
                            return JSON_VALUE;
                        default:
                            return null;
                    }
                }

                public int getNumber() {
                    return this.value;
                }
            }

            static {
                Value defaultInstance = new Value();
                DEFAULT_INSTANCE = defaultInstance;
                GeneratedMessageLite.registerDefaultInstance(Value.class, defaultInstance);
            }
        }

        public interface ValueOrBuilder extends MessageLiteOrBuilder {
            boolean getBoolValue();

            @Override
            MessageLite getDefaultInstanceForType();

            double getDoubleValue();

            String getJsonValue();

            ByteString getJsonValueBytes();

            long getNegIntValue();

            long getPosIntValue();

            String getStringValue();

            ByteString getStringValueBytes();

            Value.ValueTypeCase getValueTypeCase();

            boolean hasBoolValue();

            boolean hasDoubleValue();

            boolean hasJsonValue();

            boolean hasNegIntValue();

            boolean hasPosIntValue();

            boolean hasStringValue();

            @Override
            boolean isInitialized();
        }

        public static final class Feature extends GeneratedMessageLite implements FeatureOrBuilder {
            public static final int CUSTOM_PROPERTIES_FIELD_NUMBER = 15;
            private static final Feature DEFAULT_INSTANCE;
            public static final int GEOMETRY_FIELD_NUMBER = 1;
            public static final int ID_FIELD_NUMBER = 11;
            public static final int INT_ID_FIELD_NUMBER = 12;
            private static volatile Parser PARSER = null;
            public static final int PROPERTIES_FIELD_NUMBER = 14;
            public static final int VALUES_FIELD_NUMBER = 13;
            private int bitField0_;
            private int customPropertiesMemoizedSerializedSize = -1;
            private Internal.IntList customProperties_ = GeneratedMessageLite.emptyIntList();
            private Geometry geometry_;
            private Object idType_;
            private int idTypeCase_ = 0;
            private byte memoizedIsInitialized = 2;
            private int propertiesMemoizedSerializedSize = -1;
            private Internal.IntList properties_ = GeneratedMessageLite.emptyIntList();
            private Internal.ProtobufList values_ = GeneratedMessageLite.emptyProtobufList();

            @Override
            public IdTypeCase getIdTypeCase() {
                return IdTypeCase.forNumber(this.idTypeCase_);
            }

            public enum IdTypeCase {
                ID(11),
                INT_ID(12),
                IDTYPE_NOT_SET(0);

                private final int value;

                private IdTypeCase(int value2) {
                    this.value = value2;
                }

                @Deprecated
                public static IdTypeCase valueOf(int value2) {
                    return forNumber(value2);
                }

                public static IdTypeCase forNumber(int value2) {
                    if (value2 == 0) {
                        return IDTYPE_NOT_SET;
                    }
                    if (value2 == 11) {
                        return ID;
                    }
                    if (value2 != 12) {
                        return null;
                    }
                    return INT_ID;
                }

                public int getNumber() {
                    return this.value;
                }
            }

            private Feature() {
            }

            private void addAllCustomProperties(Iterable<? extends Integer> values) {
                ensureCustomPropertiesIsMutable();
                AbstractMessageLite.addAll(values, this.customProperties_);
            }

            private void addAllProperties(Iterable<? extends Integer> values) {
                ensurePropertiesIsMutable();
                AbstractMessageLite.addAll(values, this.properties_);
            }

            private void addAllValues(Iterable<? extends Value> values) {
                ensureValuesIsMutable();
                AbstractMessageLite.addAll(values, this.values_);
            }

            private void addCustomProperties(int value) {
                ensureCustomPropertiesIsMutable();
                this.customProperties_.addInt(value);
            }

            private void addProperties(int value) {
                ensurePropertiesIsMutable();
                this.properties_.addInt(value);
            }

            private void addValues(Value value) {
                value.getClass();
                ensureValuesIsMutable();
                this.values_.add(value);
            }

            private void addValues(int index, Value value) {
                value.getClass();
                ensureValuesIsMutable();
                this.values_.add(index, value);
            }

            private void clearCustomProperties() {
                this.customProperties_ = GeneratedMessageLite.emptyIntList();
            }

            private void clearGeometry() {
                this.geometry_ = null;
                this.bitField0_ &= -2;
            }

            private void clearId() {
                if (this.idTypeCase_ == 11) {
                    this.idTypeCase_ = 0;
                    this.idType_ = null;
                }
            }

            private void clearIdType() {
                this.idTypeCase_ = 0;
                this.idType_ = null;
            }

            private void clearIntId() {
                if (this.idTypeCase_ == 12) {
                    this.idTypeCase_ = 0;
                    this.idType_ = null;
                }
            }

            private void clearProperties() {
                this.properties_ = GeneratedMessageLite.emptyIntList();
            }

            private void clearValues() {
                this.values_ = GeneratedMessageLite.emptyProtobufList();
            }

            private void ensureCustomPropertiesIsMutable() {
                Internal.IntList tmp = this.customProperties_;
                if (!tmp.isModifiable()) {
                    this.customProperties_ = GeneratedMessageLite.mutableCopy(tmp);
                }
            }

            private void ensurePropertiesIsMutable() {
                Internal.IntList tmp = this.properties_;
                if (!tmp.isModifiable()) {
                    this.properties_ = GeneratedMessageLite.mutableCopy(tmp);
                }
            }

            private void ensureValuesIsMutable() {
                Internal.ProtobufList tmp = this.values_;
                if (!tmp.isModifiable()) {
                    this.values_ = GeneratedMessageLite.mutableCopy(tmp);
                }
            }

            public static Feature getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private void mergeGeometry(Geometry value) {
                value.getClass();
                Geometry geometry = this.geometry_;
                if (geometry == null || geometry == Geometry.getDefaultInstance()) {
                    this.geometry_ = value;
                } else {
                    this.geometry_ = (Geometry) ((Geometry.Builder) Geometry.newBuilder(this.geometry_).mergeFrom(value)).buildPartial();
                }
                this.bitField0_ |= 1;
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.createBuilder();
            }

            public static Builder newBuilder(Feature prototype) {
                return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static Feature parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
                return (Feature) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static Feature parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (Feature) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Feature parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return (Feature) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Feature parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (Feature) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Feature parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return (Feature) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Feature parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (Feature) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Feature parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return (Feature) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Feature parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (Feature) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Feature parseFrom(InputStream input) throws InvalidProtocolBufferException {
                return (Feature) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Feature parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (Feature) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Feature parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
                return (Feature) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Feature parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (Feature) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Parser parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            private void removeValues(int index) {
                ensureValuesIsMutable();
                this.values_.remove(index);
            }

            private void setCustomProperties(int index, int value) {
                ensureCustomPropertiesIsMutable();
                this.customProperties_.setInt(index, value);
            }

            private void setGeometry(Geometry value) {
                value.getClass();
                this.geometry_ = value;
                this.bitField0_ |= 1;
            }

            private void setId(String value) {
                value.getClass();
                this.idTypeCase_ = 11;
                this.idType_ = value;
            }

            private void setIdBytes(ByteString value) {
                this.idType_ = value.toStringUtf8();
                this.idTypeCase_ = 11;
            }

            private void setIntId(long value) {
                this.idTypeCase_ = 12;
                this.idType_ = Long.valueOf(value);
            }

            private void setProperties(int index, int value) {
                ensurePropertiesIsMutable();
                this.properties_.setInt(index, value);
            }

            private void setValues(int index, Value value) {
                value.getClass();
                ensureValuesIsMutable();
                this.values_.set(index, value);
            }

            @Override
            public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
                switch (method.ordinal()) {
                    case 0:
                        return (byte) this.memoizedIsInitialized;
                    case 1:
                        this.memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                        return null;
                    case 2:
                        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0006\u0001\u0001\u0001\u000f\u0006\0\u0003\u0001\u0001\u1509\0\u000b\u103b\0\f\u1043\0\r\u001b\u000e+\u000f+", new Object[]{"idType_", "idTypeCase_", "bitField0_", "geometry_", "values_", Value.class, "properties_", "customProperties_"});
                    case 3:
                        return new Feature();
                    case 4:
                        return new Builder();
                    case 5:
                        return DEFAULT_INSTANCE;
                    case 6:
                        Parser parser = PARSER;
                        if (parser == null) {
                            synchronized (Feature.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    default:
                        throw new UnsupportedOperationException();
                }
            }

            @Override
            public int getCustomProperties(int index) {
                return this.customProperties_.getInt(index);
            }

            @Override
            public int getCustomPropertiesCount() {
                return this.customProperties_.size();
            }

            @Override
            public List<Integer> getCustomPropertiesList() {
                return this.customProperties_;
            }

            @Override
            public Geometry getGeometry() {
                Geometry geometry = this.geometry_;
                return geometry == null ? Geometry.getDefaultInstance() : geometry;
            }

            @Override
            public String getId() {
                return this.idTypeCase_ == 11 ? (String) this.idType_ : "";
            }

            @Override
            public ByteString getIdBytes() {
                return ByteString.copyFromUtf8(this.idTypeCase_ == 11 ? (String) this.idType_ : "");
            }

            @Override
            public long getIntId() {
                if (this.idTypeCase_ == 12) {
                    return ((Long) this.idType_).longValue();
                }
                return 0;
            }

            @Override
            public int getProperties(int index) {
                return this.properties_.getInt(index);
            }

            @Override
            public int getPropertiesCount() {
                return this.properties_.size();
            }

            @Override
            public List<Integer> getPropertiesList() {
                return this.properties_;
            }

            @Override
            public Value getValues(int index) {
                return (Value) this.values_.get(index);
            }

            @Override
            public int getValuesCount() {
                return this.values_.size();
            }

            @Override
            public List<Value> getValuesList() {
                return this.values_;
            }

            public ValueOrBuilder getValuesOrBuilder(int index) {
                return (ValueOrBuilder) this.values_.get(index);
            }

            public List<? extends ValueOrBuilder> getValuesOrBuilderList() {
                return this.values_;
            }

            @Override
            public boolean hasGeometry() {
                if ((this.bitField0_ & 1) != 0) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean hasId() {
                return this.idTypeCase_ == 11;
            }

            @Override
            public boolean hasIntId() {
                return this.idTypeCase_ == 12;
            }

            public static final class Builder extends GeneratedMessageLite.Builder implements FeatureOrBuilder {
                private Builder() {
                    super(Feature.DEFAULT_INSTANCE);
                }

                @Override
                public IdTypeCase getIdTypeCase() {
                    return ((Feature) this.instance).getIdTypeCase();
                }

                public Builder clearId() {
                    copyOnWrite();
                    ((Feature) this.instance).clearId();
                    return this;
                }

                public Builder clearIdType() {
                    copyOnWrite();
                    ((Feature) this.instance).clearIdType();
                    return this;
                }

                public Builder clearIntId() {
                    copyOnWrite();
                    ((Feature) this.instance).clearIntId();
                    return this;
                }

                @Override
                public String getId() {
                    return ((Feature) this.instance).getId();
                }

                @Override
                public ByteString getIdBytes() {
                    return ((Feature) this.instance).getIdBytes();
                }

                public Builder setIdBytes(ByteString value) {
                    copyOnWrite();
                    ((Feature) this.instance).setIdBytes(value);
                    return this;
                }

                @Override
                public boolean hasId() {
                    return ((Feature) this.instance).hasId();
                }

                @Override
                public long getIntId() {
                    return ((Feature) this.instance).getIntId();
                }

                public Builder setIntId(long value) {
                    copyOnWrite();
                    ((Feature) this.instance).setIntId(value);
                    return this;
                }

                @Override
                public boolean hasIntId() {
                    return ((Feature) this.instance).hasIntId();
                }

                public Builder setId(String value) {
                    copyOnWrite();
                    ((Feature) this.instance).setId(value);
                    return this;
                }

                @Override
                public Geometry getGeometry() {
                    return ((Feature) this.instance).getGeometry();
                }

                public Builder mergeGeometry(Geometry value) {
                    copyOnWrite();
                    ((Feature) this.instance).mergeGeometry(value);
                    return this;
                }

                public Builder clearGeometry() {
                    copyOnWrite();
                    ((Feature) this.instance).clearGeometry();
                    return this;
                }

                public Builder setGeometry(Geometry value) {
                    copyOnWrite();
                    ((Feature) this.instance).setGeometry(value);
                    return this;
                }

                public Builder setGeometry(Geometry.Builder builderForValue) {
                    copyOnWrite();
                    ((Feature) this.instance).setGeometry((Geometry) builderForValue.build());
                    return this;
                }

                @Override
                public List<Integer> getPropertiesList() {
                    return Collections.unmodifiableList(((Feature) this.instance).getPropertiesList());
                }

                @Override
                public int getPropertiesCount() {
                    return ((Feature) this.instance).getPropertiesCount();
                }

                @Override
                public int getProperties(int index) {
                    return ((Feature) this.instance).getProperties(index);
                }

                public Builder setProperties(int index, int value) {
                    copyOnWrite();
                    ((Feature) this.instance).setProperties(index, value);
                    return this;
                }

                public Builder addProperties(int value) {
                    copyOnWrite();
                    ((Feature) this.instance).addProperties(value);
                    return this;
                }

                public Builder addAllProperties(Iterable<? extends Integer> values) {
                    copyOnWrite();
                    ((Feature) this.instance).addAllProperties(values);
                    return this;
                }

                public Builder clearProperties() {
                    copyOnWrite();
                    ((Feature) this.instance).clearProperties();
                    return this;
                }

                @Override
                public List<Value> getValuesList() {
                    return Collections.unmodifiableList(((Feature) this.instance).getValuesList());
                }

                @Override
                public int getValuesCount() {
                    return ((Feature) this.instance).getValuesCount();
                }

                @Override
                public Value getValues(int index) {
                    return ((Feature) this.instance).getValues(index);
                }

                public Builder setValues(int index, Value value) {
                    copyOnWrite();
                    ((Feature) this.instance).setValues(index, value);
                    return this;
                }

                public Builder setValues(int index, Value.Builder builderForValue) {
                    copyOnWrite();
                    ((Feature) this.instance).setValues(index, (Value) builderForValue.build());
                    return this;
                }

                public Builder addAllValues(Iterable<? extends Value> values) {
                    copyOnWrite();
                    ((Feature) this.instance).addAllValues(values);
                    return this;
                }

                public Builder addValues(int index, Value value) {
                    copyOnWrite();
                    ((Feature) this.instance).addValues(index, value);
                    return this;
                }

                public Builder addValues(Value value) {
                    copyOnWrite();
                    ((Feature) this.instance).addValues(value);
                    return this;
                }

                public Builder addValues(Value.Builder builderForValue) {
                    copyOnWrite();
                    ((Feature) this.instance).addValues((Value) builderForValue.build());
                    return this;
                }

                public Builder addValues(int index, Value.Builder builderForValue) {
                    copyOnWrite();
                    ((Feature) this.instance).addValues(index, (Value) builderForValue.build());
                    return this;
                }

                public Builder removeValues(int index) {
                    copyOnWrite();
                    ((Feature) this.instance).removeValues(index);
                    return this;
                }

                @Override
                public List<Integer> getCustomPropertiesList() {
                    return Collections.unmodifiableList(((Feature) this.instance).getCustomPropertiesList());
                }

                @Override
                public int getCustomPropertiesCount() {
                    return ((Feature) this.instance).getCustomPropertiesCount();
                }

                @Override
                public int getCustomProperties(int index) {
                    return ((Feature) this.instance).getCustomProperties(index);
                }

                public Builder setCustomProperties(int index, int value) {
                    copyOnWrite();
                    ((Feature) this.instance).setCustomProperties(index, value);
                    return this;
                }

                public Builder addCustomProperties(int value) {
                    copyOnWrite();
                    ((Feature) this.instance).addCustomProperties(value);
                    return this;
                }

                public Builder addAllCustomProperties(Iterable<? extends Integer> values) {
                    copyOnWrite();
                    ((Feature) this.instance).addAllCustomProperties(values);
                    return this;
                }

                public Builder clearCustomProperties() {
                    copyOnWrite();
                    ((Feature) this.instance).clearCustomProperties();
                    return this;
                }

                @Override
                public boolean hasGeometry() {
                    return ((Feature) this.instance).hasGeometry();
                }
            }

            static {
                Feature defaultInstance = new Feature();
                DEFAULT_INSTANCE = defaultInstance;
                GeneratedMessageLite.registerDefaultInstance(Feature.class, defaultInstance);
            }
        }

        public static final class FeatureCollection extends GeneratedMessageLite implements FeatureCollectionOrBuilder {
            public static final int CUSTOM_PROPERTIES_FIELD_NUMBER = 15;
            private static final FeatureCollection DEFAULT_INSTANCE;
            public static final int FEATURES_FIELD_NUMBER = 1;
            private static volatile Parser PARSER = null;
            public static final int VALUES_FIELD_NUMBER = 13;
            private int customPropertiesMemoizedSerializedSize = -1;
            private Internal.IntList customProperties_ = GeneratedMessageLite.emptyIntList();
            private Internal.ProtobufList features_ = GeneratedMessageLite.emptyProtobufList();
            private byte memoizedIsInitialized = 2;
            private Internal.ProtobufList values_ = GeneratedMessageLite.emptyProtobufList();

            private FeatureCollection() {
            }

            private void addAllCustomProperties(Iterable<? extends Integer> values) {
                ensureCustomPropertiesIsMutable();
                AbstractMessageLite.addAll(values, this.customProperties_);
            }

            private void addAllFeatures(Iterable<? extends Feature> values) {
                ensureFeaturesIsMutable();
                AbstractMessageLite.addAll(values, this.features_);
            }

            private void addAllValues(Iterable<? extends Value> values) {
                ensureValuesIsMutable();
                AbstractMessageLite.addAll(values, this.values_);
            }

            private void addCustomProperties(int value) {
                ensureCustomPropertiesIsMutable();
                this.customProperties_.addInt(value);
            }

            private void addFeatures(Feature value) {
                value.getClass();
                ensureFeaturesIsMutable();
                this.features_.add(value);
            }

            private void addFeatures(int index, Feature value) {
                value.getClass();
                ensureFeaturesIsMutable();
                this.features_.add(index, value);
            }

            private void addValues(Value value) {
                value.getClass();
                ensureValuesIsMutable();
                this.values_.add(value);
            }

            private void addValues(int index, Value value) {
                value.getClass();
                ensureValuesIsMutable();
                this.values_.add(index, value);
            }

            private void clearCustomProperties() {
                this.customProperties_ = GeneratedMessageLite.emptyIntList();
            }

            private void clearFeatures() {
                this.features_ = GeneratedMessageLite.emptyProtobufList();
            }

            private void clearValues() {
                this.values_ = GeneratedMessageLite.emptyProtobufList();
            }

            private void ensureCustomPropertiesIsMutable() {
                Internal.IntList tmp = this.customProperties_;
                if (!tmp.isModifiable()) {
                    this.customProperties_ = GeneratedMessageLite.mutableCopy(tmp);
                }
            }

            private void ensureFeaturesIsMutable() {
                Internal.ProtobufList tmp = this.features_;
                if (!tmp.isModifiable()) {
                    this.features_ = GeneratedMessageLite.mutableCopy(tmp);
                }
            }

            private void ensureValuesIsMutable() {
                Internal.ProtobufList tmp = this.values_;
                if (!tmp.isModifiable()) {
                    this.values_ = GeneratedMessageLite.mutableCopy(tmp);
                }
            }

            public static FeatureCollection getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.createBuilder();
            }

            public static Builder newBuilder(FeatureCollection prototype) {
                return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static FeatureCollection parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
                return (FeatureCollection) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static FeatureCollection parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (FeatureCollection) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static FeatureCollection parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return (FeatureCollection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static FeatureCollection parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (FeatureCollection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static FeatureCollection parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return (FeatureCollection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static FeatureCollection parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (FeatureCollection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static FeatureCollection parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return (FeatureCollection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static FeatureCollection parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (FeatureCollection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static FeatureCollection parseFrom(InputStream input) throws InvalidProtocolBufferException {
                return (FeatureCollection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static FeatureCollection parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (FeatureCollection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static FeatureCollection parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
                return (FeatureCollection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static FeatureCollection parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (FeatureCollection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Parser parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            private void removeFeatures(int index) {
                ensureFeaturesIsMutable();
                this.features_.remove(index);
            }

            private void removeValues(int index) {
                ensureValuesIsMutable();
                this.values_.remove(index);
            }

            private void setCustomProperties(int index, int value) {
                ensureCustomPropertiesIsMutable();
                this.customProperties_.setInt(index, value);
            }

            private void setFeatures(int index, Feature value) {
                value.getClass();
                ensureFeaturesIsMutable();
                this.features_.set(index, value);
            }

            private void setValues(int index, Value value) {
                value.getClass();
                ensureValuesIsMutable();
                this.values_.set(index, value);
            }

            @Override
            public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
                switch (method.ordinal()) {
                    case 0:
                        return (byte) this.memoizedIsInitialized;
                    case 1:
                        this.memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                        return null;
                    case 2:
                        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0003\0\0\u0001\u000f\u0003\0\u0003\u0001\u0001\u041b\r\u001b\u000f+", new Object[]{"features_", Feature.class, "values_", Value.class, "customProperties_"});
                    case 3:
                        return new FeatureCollection();
                    case 4:
                        return new Builder();
                    case 5:
                        return DEFAULT_INSTANCE;
                    case 6:
                        Parser parser = PARSER;
                        if (parser == null) {
                            synchronized (FeatureCollection.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    default:
                        throw new UnsupportedOperationException();
                }
            }

            @Override
            public int getCustomProperties(int index) {
                return this.customProperties_.getInt(index);
            }

            @Override
            public int getCustomPropertiesCount() {
                return this.customProperties_.size();
            }

            @Override
            public List<Integer> getCustomPropertiesList() {
                return this.customProperties_;
            }

            @Override
            public Feature getFeatures(int index) {
                return (Feature) this.features_.get(index);
            }

            @Override
            public int getFeaturesCount() {
                return this.features_.size();
            }

            @Override
            public List<Feature> getFeaturesList() {
                return this.features_;
            }

            public FeatureOrBuilder getFeaturesOrBuilder(int index) {
                return (FeatureOrBuilder) this.features_.get(index);
            }

            public List<? extends FeatureOrBuilder> getFeaturesOrBuilderList() {
                return this.features_;
            }

            @Override
            public Value getValues(int index) {
                return (Value) this.values_.get(index);
            }

            @Override
            public int getValuesCount() {
                return this.values_.size();
            }

            @Override
            public List<Value> getValuesList() {
                return this.values_;
            }

            public ValueOrBuilder getValuesOrBuilder(int index) {
                return (ValueOrBuilder) this.values_.get(index);
            }

            public List<? extends ValueOrBuilder> getValuesOrBuilderList() {
                return this.values_;
            }

            static {
                FeatureCollection defaultInstance = new FeatureCollection();
                DEFAULT_INSTANCE = defaultInstance;
                GeneratedMessageLite.registerDefaultInstance(FeatureCollection.class, defaultInstance);
            }

            public static final class Builder extends GeneratedMessageLite.Builder implements FeatureCollectionOrBuilder {
                private Builder() {
                    super(FeatureCollection.DEFAULT_INSTANCE);
                }

                @Override
                public List<Feature> getFeaturesList() {
                    return Collections.unmodifiableList(((FeatureCollection) this.instance).getFeaturesList());
                }

                @Override
                public int getFeaturesCount() {
                    return ((FeatureCollection) this.instance).getFeaturesCount();
                }

                @Override
                public Feature getFeatures(int index) {
                    return ((FeatureCollection) this.instance).getFeatures(index);
                }

                public Builder setFeatures(int index, Feature value) {
                    copyOnWrite();
                    ((FeatureCollection) this.instance).setFeatures(index, value);
                    return this;
                }

                public Builder setFeatures(int index, Feature.Builder builderForValue) {
                    copyOnWrite();
                    ((FeatureCollection) this.instance).setFeatures(index, (Feature) builderForValue.build());
                    return this;
                }

                public Builder addFeatures(Feature value) {
                    copyOnWrite();
                    ((FeatureCollection) this.instance).addFeatures(value);
                    return this;
                }

                public Builder addFeatures(int index, Feature value) {
                    copyOnWrite();
                    ((FeatureCollection) this.instance).addFeatures(index, value);
                    return this;
                }

                public Builder addFeatures(Feature.Builder builderForValue) {
                    copyOnWrite();
                    ((FeatureCollection) this.instance).addFeatures((Feature) builderForValue.build());
                    return this;
                }

                public Builder addFeatures(int index, Feature.Builder builderForValue) {
                    copyOnWrite();
                    ((FeatureCollection) this.instance).addFeatures(index, (Feature) builderForValue.build());
                    return this;
                }

                public Builder addAllFeatures(Iterable<? extends Feature> values) {
                    copyOnWrite();
                    ((FeatureCollection) this.instance).addAllFeatures(values);
                    return this;
                }

                public Builder clearFeatures() {
                    copyOnWrite();
                    ((FeatureCollection) this.instance).clearFeatures();
                    return this;
                }

                public Builder removeFeatures(int index) {
                    copyOnWrite();
                    ((FeatureCollection) this.instance).removeFeatures(index);
                    return this;
                }

                @Override
                public List<Value> getValuesList() {
                    return Collections.unmodifiableList(((FeatureCollection) this.instance).getValuesList());
                }

                @Override
                public int getValuesCount() {
                    return ((FeatureCollection) this.instance).getValuesCount();
                }

                @Override
                public Value getValues(int index) {
                    return ((FeatureCollection) this.instance).getValues(index);
                }

                public Builder setValues(int index, Value value) {
                    copyOnWrite();
                    ((FeatureCollection) this.instance).setValues(index, value);
                    return this;
                }

                public Builder setValues(int index, Value.Builder builderForValue) {
                    copyOnWrite();
                    ((FeatureCollection) this.instance).setValues(index, (Value) builderForValue.build());
                    return this;
                }

                public Builder addValues(Value value) {
                    copyOnWrite();
                    ((FeatureCollection) this.instance).addValues(value);
                    return this;
                }

                public Builder addValues(int index, Value value) {
                    copyOnWrite();
                    ((FeatureCollection) this.instance).addValues(index, value);
                    return this;
                }

                public Builder addValues(Value.Builder builderForValue) {
                    copyOnWrite();
                    ((FeatureCollection) this.instance).addValues((Value) builderForValue.build());
                    return this;
                }

                public Builder addValues(int index, Value.Builder builderForValue) {
                    copyOnWrite();
                    ((FeatureCollection) this.instance).addValues(index, (Value) builderForValue.build());
                    return this;
                }

                public Builder addAllValues(Iterable<? extends Value> values) {
                    copyOnWrite();
                    ((FeatureCollection) this.instance).addAllValues(values);
                    return this;
                }

                public Builder clearValues() {
                    copyOnWrite();
                    ((FeatureCollection) this.instance).clearValues();
                    return this;
                }

                public Builder removeValues(int index) {
                    copyOnWrite();
                    ((FeatureCollection) this.instance).removeValues(index);
                    return this;
                }

                @Override
                public List<Integer> getCustomPropertiesList() {
                    return Collections.unmodifiableList(((FeatureCollection) this.instance).getCustomPropertiesList());
                }

                @Override
                public int getCustomPropertiesCount() {
                    return ((FeatureCollection) this.instance).getCustomPropertiesCount();
                }

                @Override
                public int getCustomProperties(int index) {
                    return ((FeatureCollection) this.instance).getCustomProperties(index);
                }

                public Builder setCustomProperties(int index, int value) {
                    copyOnWrite();
                    ((FeatureCollection) this.instance).setCustomProperties(index, value);
                    return this;
                }

                public Builder addCustomProperties(int value) {
                    copyOnWrite();
                    ((FeatureCollection) this.instance).addCustomProperties(value);
                    return this;
                }

                public Builder addAllCustomProperties(Iterable<? extends Integer> values) {
                    copyOnWrite();
                    ((FeatureCollection) this.instance).addAllCustomProperties(values);
                    return this;
                }

                public Builder clearCustomProperties() {
                    copyOnWrite();
                    ((FeatureCollection) this.instance).clearCustomProperties();
                    return this;
                }
            }
        }

        public interface FeatureCollectionOrBuilder extends MessageLiteOrBuilder {
            int getCustomProperties(int i);

            int getCustomPropertiesCount();

            List<Integer> getCustomPropertiesList();

            @Override
            MessageLite getDefaultInstanceForType();

            Feature getFeatures(int i);

            int getFeaturesCount();

            List<Feature> getFeaturesList();

            Value getValues(int i);

            int getValuesCount();

            List<Value> getValuesList();

            @Override
            boolean isInitialized();
        }

        public interface FeatureOrBuilder extends MessageLiteOrBuilder {
            int getCustomProperties(int i);

            int getCustomPropertiesCount();

            List<Integer> getCustomPropertiesList();

            @Override
            MessageLite getDefaultInstanceForType();

            Geometry getGeometry();

            String getId();

            ByteString getIdBytes();

            Feature.IdTypeCase getIdTypeCase();

            long getIntId();

            int getProperties(int i);

            int getPropertiesCount();

            List<Integer> getPropertiesList();

            Value getValues(int i);

            int getValuesCount();

            List<Value> getValuesList();

            boolean hasGeometry();

            boolean hasId();

            boolean hasIntId();

            @Override
            boolean isInitialized();
        }

        public static final class Geometry extends GeneratedMessageLite implements GeometryOrBuilder {
            public static final int COORDS_FIELD_NUMBER = 3;
            public static final int CUSTOM_PROPERTIES_FIELD_NUMBER = 15;
            private static final Geometry DEFAULT_INSTANCE;
            public static final int GEOMETRIES_FIELD_NUMBER = 4;
            public static final int LENGTHS_FIELD_NUMBER = 2;
            private static volatile Parser PARSER = null;
            public static final int TYPE_FIELD_NUMBER = 1;
            public static final int VALUES_FIELD_NUMBER = 13;
            private int bitField0_;
            private Internal.LongList coords_ = GeneratedMessageLite.emptyLongList();
            private int coordsMemoizedSerializedSize = -1;
            private int customPropertiesMemoizedSerializedSize = -1;
            private Internal.IntList customProperties_ = GeneratedMessageLite.emptyIntList();
            private Internal.ProtobufList geometries_ = GeneratedMessageLite.emptyProtobufList();
            private Internal.IntList lengths_ = GeneratedMessageLite.emptyIntList();
            private int lengthsMemoizedSerializedSize = -1;
            private byte memoizedIsInitialized = 2;
            private int type_;
            private Internal.ProtobufList values_ = GeneratedMessageLite.emptyProtobufList();

            private Geometry() {
            }

            private void addAllCoords(Iterable<? extends Long> values) {
                ensureCoordsIsMutable();
                AbstractMessageLite.addAll(values, this.coords_);
            }

            private void addAllCustomProperties(Iterable<? extends Integer> values) {
                ensureCustomPropertiesIsMutable();
                AbstractMessageLite.addAll(values, this.customProperties_);
            }

            private void addAllGeometries(Iterable<? extends Geometry> values) {
                ensureGeometriesIsMutable();
                AbstractMessageLite.addAll(values, this.geometries_);
            }

            private void addAllLengths(Iterable<? extends Integer> values) {
                ensureLengthsIsMutable();
                AbstractMessageLite.addAll(values, this.lengths_);
            }

            private void addAllValues(Iterable<? extends Value> values) {
                ensureValuesIsMutable();
                AbstractMessageLite.addAll(values, this.values_);
            }

            private void addCoords(long value) {
                ensureCoordsIsMutable();
                this.coords_.addLong(value);
            }

            private void addCustomProperties(int value) {
                ensureCustomPropertiesIsMutable();
                this.customProperties_.addInt(value);
            }

            private void addGeometries(Geometry value) {
                value.getClass();
                ensureGeometriesIsMutable();
                this.geometries_.add(value);
            }

            private void addGeometries(int index, Geometry value) {
                value.getClass();
                ensureGeometriesIsMutable();
                this.geometries_.add(index, value);
            }

            private void addLengths(int value) {
                ensureLengthsIsMutable();
                this.lengths_.addInt(value);
            }

            private void addValues(Value value) {
                value.getClass();
                ensureValuesIsMutable();
                this.values_.add(value);
            }

            private void addValues(int index, Value value) {
                value.getClass();
                ensureValuesIsMutable();
                this.values_.add(index, value);
            }

            private void clearCoords() {
                this.coords_ = GeneratedMessageLite.emptyLongList();
            }

            private void clearCustomProperties() {
                this.customProperties_ = GeneratedMessageLite.emptyIntList();
            }

            private void clearGeometries() {
                this.geometries_ = GeneratedMessageLite.emptyProtobufList();
            }

            private void clearLengths() {
                this.lengths_ = GeneratedMessageLite.emptyIntList();
            }

            private void clearType() {
                this.bitField0_ &= -2;
                this.type_ = 0;
            }

            private void clearValues() {
                this.values_ = GeneratedMessageLite.emptyProtobufList();
            }

            private void ensureCoordsIsMutable() {
                Internal.LongList tmp = this.coords_;
                if (!tmp.isModifiable()) {
                    this.coords_ = GeneratedMessageLite.mutableCopy(tmp);
                }
            }

            private void ensureCustomPropertiesIsMutable() {
                Internal.IntList tmp = this.customProperties_;
                if (!tmp.isModifiable()) {
                    this.customProperties_ = GeneratedMessageLite.mutableCopy(tmp);
                }
            }

            private void ensureGeometriesIsMutable() {
                Internal.ProtobufList tmp = this.geometries_;
                if (!tmp.isModifiable()) {
                    this.geometries_ = GeneratedMessageLite.mutableCopy(tmp);
                }
            }

            private void ensureLengthsIsMutable() {
                Internal.IntList tmp = this.lengths_;
                if (!tmp.isModifiable()) {
                    this.lengths_ = GeneratedMessageLite.mutableCopy(tmp);
                }
            }

            private void ensureValuesIsMutable() {
                Internal.ProtobufList tmp = this.values_;
                if (!tmp.isModifiable()) {
                    this.values_ = GeneratedMessageLite.mutableCopy(tmp);
                }
            }

            public static Geometry getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.createBuilder();
            }

            public static Builder newBuilder(Geometry prototype) {
                return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static Geometry parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
                return (Geometry) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static Geometry parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (Geometry) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Geometry parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return (Geometry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Geometry parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (Geometry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Geometry parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return (Geometry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Geometry parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (Geometry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Geometry parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return (Geometry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Geometry parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (Geometry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Geometry parseFrom(InputStream input) throws InvalidProtocolBufferException {
                return (Geometry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Geometry parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (Geometry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Geometry parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
                return (Geometry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Geometry parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (Geometry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Parser parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            private void removeGeometries(int index) {
                ensureGeometriesIsMutable();
                this.geometries_.remove(index);
            }

            private void removeValues(int index) {
                ensureValuesIsMutable();
                this.values_.remove(index);
            }

            private void setCoords(int index, long value) {
                ensureCoordsIsMutable();
                this.coords_.setLong(index, value);
            }

            private void setCustomProperties(int index, int value) {
                ensureCustomPropertiesIsMutable();
                this.customProperties_.setInt(index, value);
            }

            private void setGeometries(int index, Geometry value) {
                value.getClass();
                ensureGeometriesIsMutable();
                this.geometries_.set(index, value);
            }

            private void setLengths(int index, int value) {
                ensureLengthsIsMutable();
                this.lengths_.setInt(index, value);
            }

            private void setType(Type value) {
                this.type_ = value.getNumber();
                this.bitField0_ |= 1;
            }

            private void setValues(int index, Value value) {
                value.getClass();
                ensureValuesIsMutable();
                this.values_.set(index, value);
            }

            @Override
            public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
                switch (method.ordinal()) {
                    case 0:
                        return (byte) this.memoizedIsInitialized;
                    case 1:
                        this.memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                        return null;
                    case 2:
                        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0006\0\u0001\u0001\u000f\u0006\0\u0005\u0002\u0001\u150c\0\u0002+\u00030\u0004\u041b\r\u001b\u000f+", new Object[]{"bitField0_", "type_", Type.internalGetVerifier(), "lengths_", "coords_", "geometries_", Geometry.class, "values_", Value.class, "customProperties_"});
                    case 3:
                        return new Geometry();
                    case 4:
                        return new Builder();
                    case 5:
                        return DEFAULT_INSTANCE;
                    case 6:
                        Parser parser = PARSER;
                        if (parser == null) {
                            synchronized (Geometry.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    default:
                        throw new UnsupportedOperationException();
                }
            }

            @Override
            public long getCoords(int index) {
                return this.coords_.getLong(index);
            }

            @Override
            public int getCoordsCount() {
                return this.coords_.size();
            }

            @Override
            public List<Long> getCoordsList() {
                return this.coords_;
            }

            @Override
            public int getCustomProperties(int index) {
                return this.customProperties_.getInt(index);
            }

            @Override
            public int getCustomPropertiesCount() {
                return this.customProperties_.size();
            }

            @Override
            public List<Integer> getCustomPropertiesList() {
                return this.customProperties_;
            }

            @Override
            public Geometry getGeometries(int index) {
                return (Geometry) this.geometries_.get(index);
            }

            @Override
            public int getGeometriesCount() {
                return this.geometries_.size();
            }

            @Override
            public List<Geometry> getGeometriesList() {
                return this.geometries_;
            }

            public GeometryOrBuilder getGeometriesOrBuilder(int index) {
                return (GeometryOrBuilder) this.geometries_.get(index);
            }

            public List<? extends GeometryOrBuilder> getGeometriesOrBuilderList() {
                return this.geometries_;
            }

            @Override
            public int getLengths(int index) {
                return this.lengths_.getInt(index);
            }

            @Override
            public int getLengthsCount() {
                return this.lengths_.size();
            }

            @Override
            public List<Integer> getLengthsList() {
                return this.lengths_;
            }

            @Override
            public Type getType() {
                Type result = Type.forNumber(this.type_);
                return result == null ? Type.POINT : result;
            }

            @Override
            public Value getValues(int index) {
                return (Value) this.values_.get(index);
            }

            @Override
            public int getValuesCount() {
                return this.values_.size();
            }

            @Override
            public List<Value> getValuesList() {
                return this.values_;
            }

            public ValueOrBuilder getValuesOrBuilder(int index) {
                return (ValueOrBuilder) this.values_.get(index);
            }

            public List<? extends ValueOrBuilder> getValuesOrBuilderList() {
                return this.values_;
            }

            @Override
            public boolean hasType() {
                if ((this.bitField0_ & 1) != 0) {
                    return true;
                }
                return false;
            }

            static {
                Geometry defaultInstance = new Geometry();
                DEFAULT_INSTANCE = defaultInstance;
                GeneratedMessageLite.registerDefaultInstance(Geometry.class, defaultInstance);
            }

            public static final class Builder extends GeneratedMessageLite.Builder implements GeometryOrBuilder {
                private Builder() {
                    super(Geometry.DEFAULT_INSTANCE);
                }

                @Override
                public boolean hasType() {
                    return ((Geometry) this.instance).hasType();
                }

                @Override
                public Type getType() {
                    return ((Geometry) this.instance).getType();
                }

                public Builder setType(Type value) {
                    copyOnWrite();
                    ((Geometry) this.instance).setType(value);
                    return this;
                }

                public Builder clearType() {
                    copyOnWrite();
                    ((Geometry) this.instance).clearType();
                    return this;
                }

                @Override
                public List<Integer> getLengthsList() {
                    return Collections.unmodifiableList(((Geometry) this.instance).getLengthsList());
                }

                @Override
                public int getLengthsCount() {
                    return ((Geometry) this.instance).getLengthsCount();
                }

                @Override
                public int getLengths(int index) {
                    return ((Geometry) this.instance).getLengths(index);
                }

                public Builder setLengths(int index, int value) {
                    copyOnWrite();
                    ((Geometry) this.instance).setLengths(index, value);
                    return this;
                }

                public Builder addLengths(int value) {
                    copyOnWrite();
                    ((Geometry) this.instance).addLengths(value);
                    return this;
                }

                public Builder addAllLengths(Iterable<? extends Integer> values) {
                    copyOnWrite();
                    ((Geometry) this.instance).addAllLengths(values);
                    return this;
                }

                public Builder clearLengths() {
                    copyOnWrite();
                    ((Geometry) this.instance).clearLengths();
                    return this;
                }

                @Override
                public List<Long> getCoordsList() {
                    return Collections.unmodifiableList(((Geometry) this.instance).getCoordsList());
                }

                @Override
                public int getCoordsCount() {
                    return ((Geometry) this.instance).getCoordsCount();
                }

                @Override
                public long getCoords(int index) {
                    return ((Geometry) this.instance).getCoords(index);
                }

                public Builder setCoords(int index, long value) {
                    copyOnWrite();
                    ((Geometry) this.instance).setCoords(index, value);
                    return this;
                }

                public Builder addCoords(long value) {
                    copyOnWrite();
                    ((Geometry) this.instance).addCoords(value);
                    return this;
                }

                public Builder addAllCoords(Iterable<? extends Long> values) {
                    copyOnWrite();
                    ((Geometry) this.instance).addAllCoords(values);
                    return this;
                }

                public Builder clearCoords() {
                    copyOnWrite();
                    ((Geometry) this.instance).clearCoords();
                    return this;
                }

                @Override
                public List<Geometry> getGeometriesList() {
                    return Collections.unmodifiableList(((Geometry) this.instance).getGeometriesList());
                }

                @Override
                public int getGeometriesCount() {
                    return ((Geometry) this.instance).getGeometriesCount();
                }

                @Override
                public Geometry getGeometries(int index) {
                    return ((Geometry) this.instance).getGeometries(index);
                }

                public Builder setGeometries(int index, Geometry value) {
                    copyOnWrite();
                    ((Geometry) this.instance).setGeometries(index, value);
                    return this;
                }

                public Builder setGeometries(int index, Builder builderForValue) {
                    copyOnWrite();
                    ((Geometry) this.instance).setGeometries(index, (Geometry) builderForValue.build());
                    return this;
                }

                public Builder addGeometries(Geometry value) {
                    copyOnWrite();
                    ((Geometry) this.instance).addGeometries(value);
                    return this;
                }

                public Builder addGeometries(int index, Geometry value) {
                    copyOnWrite();
                    ((Geometry) this.instance).addGeometries(index, value);
                    return this;
                }

                public Builder addGeometries(Builder builderForValue) {
                    copyOnWrite();
                    ((Geometry) this.instance).addGeometries((Geometry) builderForValue.build());
                    return this;
                }

                public Builder addGeometries(int index, Builder builderForValue) {
                    copyOnWrite();
                    ((Geometry) this.instance).addGeometries(index, (Geometry) builderForValue.build());
                    return this;
                }

                public Builder addAllGeometries(Iterable<? extends Geometry> values) {
                    copyOnWrite();
                    ((Geometry) this.instance).addAllGeometries(values);
                    return this;
                }

                public Builder clearGeometries() {
                    copyOnWrite();
                    ((Geometry) this.instance).clearGeometries();
                    return this;
                }

                public Builder removeGeometries(int index) {
                    copyOnWrite();
                    ((Geometry) this.instance).removeGeometries(index);
                    return this;
                }

                @Override
                public List<Value> getValuesList() {
                    return Collections.unmodifiableList(((Geometry) this.instance).getValuesList());
                }

                @Override
                public int getValuesCount() {
                    return ((Geometry) this.instance).getValuesCount();
                }

                @Override
                public Value getValues(int index) {
                    return ((Geometry) this.instance).getValues(index);
                }

                public Builder setValues(int index, Value value) {
                    copyOnWrite();
                    ((Geometry) this.instance).setValues(index, value);
                    return this;
                }

                public Builder setValues(int index, Value.Builder builderForValue) {
                    copyOnWrite();
                    ((Geometry) this.instance).setValues(index, (Value) builderForValue.build());
                    return this;
                }

                public Builder addValues(Value value) {
                    copyOnWrite();
                    ((Geometry) this.instance).addValues(value);
                    return this;
                }

                public Builder addValues(int index, Value value) {
                    copyOnWrite();
                    ((Geometry) this.instance).addValues(index, value);
                    return this;
                }

                public Builder addValues(Value.Builder builderForValue) {
                    copyOnWrite();
                    ((Geometry) this.instance).addValues((Value) builderForValue.build());
                    return this;
                }

                public Builder addValues(int index, Value.Builder builderForValue) {
                    copyOnWrite();
                    ((Geometry) this.instance).addValues(index, (Value) builderForValue.build());
                    return this;
                }

                public Builder addAllValues(Iterable<? extends Value> values) {
                    copyOnWrite();
                    ((Geometry) this.instance).addAllValues(values);
                    return this;
                }

                public Builder clearValues() {
                    copyOnWrite();
                    ((Geometry) this.instance).clearValues();
                    return this;
                }

                public Builder removeValues(int index) {
                    copyOnWrite();
                    ((Geometry) this.instance).removeValues(index);
                    return this;
                }

                @Override
                public List<Integer> getCustomPropertiesList() {
                    return Collections.unmodifiableList(((Geometry) this.instance).getCustomPropertiesList());
                }

                @Override
                public int getCustomPropertiesCount() {
                    return ((Geometry) this.instance).getCustomPropertiesCount();
                }

                @Override
                public int getCustomProperties(int index) {
                    return ((Geometry) this.instance).getCustomProperties(index);
                }

                public Builder setCustomProperties(int index, int value) {
                    copyOnWrite();
                    ((Geometry) this.instance).setCustomProperties(index, value);
                    return this;
                }

                public Builder addCustomProperties(int value) {
                    copyOnWrite();
                    ((Geometry) this.instance).addCustomProperties(value);
                    return this;
                }

                public Builder addAllCustomProperties(Iterable<? extends Integer> values) {
                    copyOnWrite();
                    ((Geometry) this.instance).addAllCustomProperties(values);
                    return this;
                }

                public Builder clearCustomProperties() {
                    copyOnWrite();
                    ((Geometry) this.instance).clearCustomProperties();
                    return this;
                }
            }

            public enum Type implements Internal.EnumLite {
                POINT(0),
                MULTIPOINT(1),
                LINESTRING(2),
                MULTILINESTRING(3),
                POLYGON(4),
                MULTIPOLYGON(5),
                GEOMETRYCOLLECTION(6);
                
                public static final int GEOMETRYCOLLECTION_VALUE = 6;
                public static final int LINESTRING_VALUE = 2;
                public static final int MULTILINESTRING_VALUE = 3;
                public static final int MULTIPOINT_VALUE = 1;
                public static final int MULTIPOLYGON_VALUE = 5;
                public static final int POINT_VALUE = 0;
                public static final int POLYGON_VALUE = 4;
                private static final Internal.EnumLiteMap internalValueMap = new Internal.EnumLiteMap() {
                    @Override
                    public Type findValueByNumber(int number) {
                        return Type.forNumber(number);
                    }
                };
                private final int value;

                private Type(int value2) {
                    this.value = value2;
                }

                @Deprecated
                public static Type valueOf(int value2) {
                    return forNumber(value2);
                }

                public static Type forNumber(int value2) {
                    switch (value2) {
                        case 0:
                            return POINT;
                        case 1:
                            return MULTIPOINT;
                        case 2:
                            return LINESTRING;
                        case 3:
                            return MULTILINESTRING;
                        case 4:
                            return POLYGON;
                        case 5:
                            return MULTIPOLYGON;
                        case 6:
                            return GEOMETRYCOLLECTION;
                        default:
                            return null;
                    }
                }

                public static Internal.EnumLiteMap internalGetValueMap() {
                    return internalValueMap;
                }

                @Override
                public final int getNumber() {
                    return this.value;
                }

                public static Internal.EnumVerifier internalGetVerifier() {
                    return TypeVerifier.INSTANCE;
                }

                public static final class TypeVerifier implements Internal.EnumVerifier {
                    static final Internal.EnumVerifier INSTANCE = new TypeVerifier();

                    private TypeVerifier() {
                    }

                    @Override
                    public boolean isInRange(int number) {
                        return Type.forNumber(number) != null;
                    }
                }
            }
        }

        public interface GeometryOrBuilder extends MessageLiteOrBuilder {
            long getCoords(int i);

            int getCoordsCount();

            List<Long> getCoordsList();

            int getCustomProperties(int i);

            int getCustomPropertiesCount();

            List<Integer> getCustomPropertiesList();

            @Override
            MessageLite getDefaultInstanceForType();

            Geometry getGeometries(int i);

            int getGeometriesCount();

            List<Geometry> getGeometriesList();

            int getLengths(int i);

            int getLengthsCount();

            List<Integer> getLengthsList();

            Geometry.Type getType();

            Value getValues(int i);

            int getValuesCount();

            List<Value> getValuesList();

            boolean hasType();

            @Override
            boolean isInitialized();
        }
    }

    public interface DataOrBuilder extends MessageLiteOrBuilder {
        Data.DataTypeCase getDataTypeCase();

        @Override
        MessageLite getDefaultInstanceForType();

        int getDimensions();

        Data.Feature getFeature();

        Data.FeatureCollection getFeatureCollection();

        Data.Geometry getGeometry();

        String getKeys(int i);

        ByteString getKeysBytes(int i);

        int getKeysCount();

        List<String> getKeysList();

        int getPrecision();

        boolean hasDimensions();

        boolean hasFeature();

        boolean hasFeatureCollection();

        boolean hasGeometry();

        boolean hasPrecision();

        @Override
        boolean isInitialized();
    }
}
