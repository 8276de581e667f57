/*
 * Writes fields into an Android Parcel as tagged records that a reader can find by id and skip by
 * length. A fixed-size value gets one header int with the id in its low 16 bits and the payload
 * size in its high 16 bits. A variable-size value gets a header marked 0xFFFF in the high bits,
 * then a length int that beginHeader writes as 0 and finishHeader fills in by seeking back once
 * the payload is written. For a nullable value, null writes nothing unless writeNull is set, in
 * which case a size-0 tag marks the field as present but empty.
 */
package parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SafeParcelWriter {

    /**
     * A boolean takes a full 4-byte int, 1 for true and 0 for false.
     */
    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeTag(parcel, id, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle bundle, boolean writeNull) {
        // A null value writes nothing unless writeNull is set. Then it writes a tag with size 0, so
        // the field is still present.
        if (bundle != null) {
            int start = beginHeader(parcel, id);
            // The header length covers everything writeBundle emits, so a reader can skip the
            // bundle without parsing it.
            parcel.writeBundle(bundle);
            finishHeader(parcel, start);
        } else if (writeNull) {
            writeTag(parcel, id, 0);
        }
    }

    public static void writeByteArray(Parcel parcel, int id, byte[] value, boolean writeNull) {
        if (value != null) {
            int start = beginHeader(parcel, id);
            parcel.writeByteArray(value);
            finishHeader(parcel, start);
        } else if (writeNull) {
            writeTag(parcel, id, 0);
        }
    }

    public static void writeDouble(Parcel parcel, int id, double value) {
        writeTag(parcel, id, 8);
        parcel.writeDouble(value);
    }

    public static void writeFloat(Parcel parcel, int id, float value) {
        writeTag(parcel, id, 4);
        parcel.writeFloat(value);
    }

    public static void writeBinder(Parcel parcel, int id, IBinder binder, boolean writeNull) {
        if (binder != null) {
            int start = beginHeader(parcel, id);
            parcel.writeStrongBinder(binder);
            finishHeader(parcel, start);
        } else if (writeNull) {
            writeTag(parcel, id, 0);
        }
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        writeTag(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeIntArray(Parcel parcel, int id, int[] value, boolean writeNull) {
        if (value != null) {
            int start = beginHeader(parcel, id);
            parcel.writeIntArray(value);
            finishHeader(parcel, start);
        } else if (writeNull) {
            writeTag(parcel, id, 0);
        }
    }

    /**
     * Writes the count, then each value as an int; a null element throws NullPointerException when
     * it is unboxed.
     */
    public static void writeIntList(Parcel parcel, int id, List<Integer> list, boolean writeNull) {
        if (list != null) {
            int start = beginHeader(parcel, id);
            int size = list.size();
            parcel.writeInt(size);
            for (int index = 0; index < size; index++) {
                parcel.writeInt(list.get(index).intValue());
            }
            finishHeader(parcel, start);
        } else if (writeNull) {
            writeTag(parcel, id, 0);
        }
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        writeTag(parcel, id, 8);
        parcel.writeLong(value);
    }

    public static void writeParcel(Parcel parcel, int id, Parcel source, boolean writeNull) {
        if (source != null) {
            int start = beginHeader(parcel, id);
            // Copies every byte of source, from offset 0 to its data size.
            parcel.appendFrom(source, 0, source.dataSize());
            finishHeader(parcel, start);
        } else if (writeNull) {
            writeTag(parcel, id, 0);
        }
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable parcelable, int flags, boolean writeNull) {
        if (parcelable != null) {
            int start = beginHeader(parcel, id);
            parcelable.writeToParcel(parcel, flags);
            finishHeader(parcel, start);
        } else if (writeNull) {
            writeTag(parcel, id, 0);
        }
    }

    /**
     * A short is widened and stored as a 4-byte int, matching the size of 4 in its tag.
     */
    public static void writeShort(Parcel parcel, int id, short value) {
        writeTag(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (value != null) {
            int start = beginHeader(parcel, id);
            parcel.writeString(value);
            finishHeader(parcel, start);
        } else if (writeNull) {
            writeTag(parcel, id, 0);
        }
    }

    public static void writeStringArray(Parcel parcel, int id, String[] value, boolean writeNull) {
        if (value != null) {
            int start = beginHeader(parcel, id);
            parcel.writeStringArray(value);
            finishHeader(parcel, start);
        } else if (writeNull) {
            writeTag(parcel, id, 0);
        }
    }

    public static void writeStringList(Parcel parcel, int id, List<String> list, boolean writeNull) {
        if (list != null) {
            int start = beginHeader(parcel, id);
            parcel.writeStringList(list);
            finishHeader(parcel, start);
        } else if (writeNull) {
            writeTag(parcel, id, 0);
        }
    }

    /**
     * Each slot holds 0 for a null element, or else the element's byte length followed by its
     * data, so a reader can step over elements one by one.
     */
    public static <T extends Parcelable> void writeParcelableArray(Parcel parcel, int id, T[] array, int flags, boolean writeNull) {
        if (array != null) {
            int start = beginHeader(parcel, id);
            int length = array.length;
            parcel.writeInt(length);
            for (int index = 0; index < length; index++) {
                T element = array[index];
                if (element == null) {
                    parcel.writeInt(0);
                } else {
                    writeParcelableObject(parcel, element, flags);
                }
            }
            finishHeader(parcel, start);
        } else if (writeNull) {
            writeTag(parcel, id, 0);
        }
    }

    /**
     * Uses the same layout as writeParcelableArray, but every element is written with flags 0.
     */
    public static <T extends Parcelable> void writeParcelableList(Parcel parcel, int id, List<T> list, boolean writeNull) {
        if (list != null) {
            int start = beginHeader(parcel, id);
            int size = list.size();
            parcel.writeInt(size);
            for (int index = 0; index < size; index++) {
                T element = list.get(index);
                if (element == null) {
                    parcel.writeInt(0);
                } else {
                    writeParcelableObject(parcel, element, 0);
                }
            }
            finishHeader(parcel, start);
        } else if (writeNull) {
            writeTag(parcel, id, 0);
        }
    }

    // Writes a tag with the length marker 0xFFFF and a placeholder length, returns the payload start
    private static int beginHeader(Parcel parcel, int id) {
        // Only the low 16 bits of id change the result, because the high bits are already all set
        // by the marker.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        // The returned position is just past the length slot, so finishHeader finds that slot at
        // start minus 4.
        return parcel.dataPosition();
    }

    // Goes back and fills in the payload length written since beginHeader
    private static void finishHeader(Parcel parcel, int start) {
        int dataPosition = parcel.dataPosition();
        // Example: a payload written from position 108 to 140 makes the int at 104 read 32, and
        // the position then returns to 140 so writing continues after the field.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(dataPosition - start);
        parcel.setDataPosition(dataPosition);
    }

    private static <T extends Parcelable> void writeParcelableObject(Parcel parcel, T element, int flags) {
        // The int 1 only reserves the slot; it is overwritten with end minus start once the
        // element has written itself.
        int sizePosition = parcel.dataPosition();
        parcel.writeInt(1);
        int start = parcel.dataPosition();
        element.writeToParcel(parcel, flags);
        int end = parcel.dataPosition();
        parcel.setDataPosition(sizePosition);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /**
     * Opens the header that wraps a whole object under a fixed id; pair each call with
     * finishObjectHeader on the returned start after all fields are written.
     */
    public static int beginObjectHeader(Parcel parcel) {
        return beginHeader(parcel, 20293);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        finishHeader(parcel, start);
    }

    /**
     * Example: id 3 with size 4 gives 0x00040003. The size must fit in 16 bits and id must not set
     * the high 16 bits, or the two values overlap.
     */
    private static void writeTag(Parcel parcel, int id, int size) {
        parcel.writeInt(id | (size << 16));
    }
}
