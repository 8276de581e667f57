package parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Writes tagged fields. Each field's header int holds the field id in its low 16 bits and the
 * payload byte size in its high 16 bits. Ids must fit in 16 bits, or they spill into the size.
 */
public class SafeParcelWriter {

    /**
     * Booleans go out as a 4-byte int, 1 or 0.
     */
    public static void writeBoolean(Parcel parcel, int i, boolean z) {
        writeTag(parcel, i, 4);
        parcel.writeInt(z ? 1 : 0);
    }

    public static void writeBundle(Parcel parcel, int i, Bundle bundle, boolean z) {
        // A null value writes nothing unless z is set. Then it writes a tag with size 0, so the
        // field is still present.
        if (bundle != null) {
            int beginHeader = beginHeader(parcel, i);
            parcel.writeBundle(bundle);
            finishHeader(parcel, beginHeader);
        } else if (z) {
            writeTag(parcel, i, 0);
        }
    }

    public static void writeByteArray(Parcel parcel, int i, byte[] bArr, boolean z) {
        if (bArr != null) {
            int beginHeader = beginHeader(parcel, i);
            parcel.writeByteArray(bArr);
            finishHeader(parcel, beginHeader);
        } else if (z) {
            writeTag(parcel, i, 0);
        }
    }

    public static void writeDouble(Parcel parcel, int i, double d) {
        writeTag(parcel, i, 8);
        parcel.writeDouble(d);
    }

    public static void writeFloat(Parcel parcel, int i, float f) {
        writeTag(parcel, i, 4);
        parcel.writeFloat(f);
    }

    public static void writeBinder(Parcel parcel, int i, IBinder iBinder, boolean z) {
        if (iBinder != null) {
            int beginHeader = beginHeader(parcel, i);
            parcel.writeStrongBinder(iBinder);
            finishHeader(parcel, beginHeader);
        } else if (z) {
            writeTag(parcel, i, 0);
        }
    }

    public static void writeInt(Parcel parcel, int i, int i2) {
        writeTag(parcel, i, 4);
        parcel.writeInt(i2);
    }

    public static void writeIntArray(Parcel parcel, int i, int[] iArr, boolean z) {
        if (iArr != null) {
            int beginHeader = beginHeader(parcel, i);
            parcel.writeIntArray(iArr);
            finishHeader(parcel, beginHeader);
        } else if (z) {
            writeTag(parcel, i, 0);
        }
    }

    public static void writeIntList(Parcel parcel, int i, List<Integer> list, boolean z) {
        if (list != null) {
            int beginHeader = beginHeader(parcel, i);
            int size = list.size();
            parcel.writeInt(size);
            for (int i2 = 0; i2 < size; i2++) {
                parcel.writeInt(list.get(i2).intValue());
            }
            finishHeader(parcel, beginHeader);
        } else if (z) {
            writeTag(parcel, i, 0);
        }
    }

    public static void writeLong(Parcel parcel, int i, long j) {
        writeTag(parcel, i, 8);
        parcel.writeLong(j);
    }

    public static void writeParcel(Parcel parcel, int i, Parcel parcel2, boolean z) {
        if (parcel2 != null) {
            int beginHeader = beginHeader(parcel, i);
            // Copies every byte of parcel2, from offset 0 to its data size.
            parcel.appendFrom(parcel2, 0, parcel2.dataSize());
            finishHeader(parcel, beginHeader);
        } else if (z) {
            writeTag(parcel, i, 0);
        }
    }

    public static void writeParcelable(Parcel parcel, int i, Parcelable parcelable, int i2, boolean z) {
        if (parcelable != null) {
            int beginHeader = beginHeader(parcel, i);
            parcelable.writeToParcel(parcel, i2);
            finishHeader(parcel, beginHeader);
        } else if (z) {
            writeTag(parcel, i, 0);
        }
    }

    /**
     * A short is widened to a 4-byte int, so its size is 4.
     */
    public static void writeShort(Parcel parcel, int i, short s) {
        writeTag(parcel, i, 4);
        parcel.writeInt(s);
    }

    public static void writeString(Parcel parcel, int i, String str, boolean z) {
        if (str != null) {
            int beginHeader = beginHeader(parcel, i);
            parcel.writeString(str);
            finishHeader(parcel, beginHeader);
        } else if (z) {
            writeTag(parcel, i, 0);
        }
    }

    public static void writeStringArray(Parcel parcel, int i, String[] strArr, boolean z) {
        if (strArr != null) {
            int beginHeader = beginHeader(parcel, i);
            parcel.writeStringArray(strArr);
            finishHeader(parcel, beginHeader);
        } else if (z) {
            writeTag(parcel, i, 0);
        }
    }

    public static void writeStringList(Parcel parcel, int i, List<String> list, boolean z) {
        if (list != null) {
            int beginHeader = beginHeader(parcel, i);
            parcel.writeStringList(list);
            finishHeader(parcel, beginHeader);
        } else if (z) {
            writeTag(parcel, i, 0);
        }
    }

    public static <T extends Parcelable> void writeParcelableArray(Parcel parcel, int i, T[] tArr, int i2, boolean z) {
        if (tArr != null) {
            int beginHeader = beginHeader(parcel, i);
            int length = tArr.length;
            parcel.writeInt(length);
            for (int i3 = 0; i3 < length; i3++) {
                T t = tArr[i3];
                // A null element is written as a single 0 int in place of a length.
                if (t == null) {
                    parcel.writeInt(0);
                } else {
                    writeParcelableObject(parcel, t, i2);
                }
            }
            finishHeader(parcel, beginHeader);
        } else if (z) {
            writeTag(parcel, i, 0);
        }
    }

    public static <T extends Parcelable> void writeParcelableList(Parcel parcel, int i, List<T> list, boolean z) {
        if (list != null) {
            int beginHeader = beginHeader(parcel, i);
            int size = list.size();
            parcel.writeInt(size);
            for (int i2 = 0; i2 < size; i2++) {
                T t = list.get(i2);
                if (t == null) {
                    parcel.writeInt(0);
                } else {
                    // Elements are always written with flags 0, whatever the caller passes
                    // elsewhere.
                    writeParcelableObject(parcel, t, 0);
                }
            }
            finishHeader(parcel, beginHeader);
        } else if (z) {
            writeTag(parcel, i, 0);
        }
    }

    // Writes a tag with the length marker 0xFFFF and a placeholder length, returns the payload start
    private static int beginHeader(Parcel parcel, int i) {
        // A high half of 0xFFFF marks a field whose length follows in the next int. That int is
        // written as 0 and filled in by finishHeader.
        parcel.writeInt(0xFFFF0000 | i);
        parcel.writeInt(0);
        // Payload start; finishHeader needs it to find the length slot 4 bytes earlier.
        return parcel.dataPosition();
    }

    // Goes back and fills in the payload length written since beginHeader
    private static void finishHeader(Parcel parcel, int i) {
        // Example: payload starts at 100 and ends at 112, so 12 is written at 96 and the position
        // goes back to 112.
        int dataPosition = parcel.dataPosition();
        parcel.setDataPosition(i - 4);
        parcel.writeInt(dataPosition - i);
        parcel.setDataPosition(dataPosition);
    }

    private static <T extends Parcelable> void writeParcelableObject(Parcel parcel, T t, int i) {
        // The 1 is only a placeholder. It is overwritten with the object's byte length, so every
        // element is prefixed by its size.
        int dataPosition = parcel.dataPosition();
        parcel.writeInt(1);
        int dataPosition2 = parcel.dataPosition();
        t.writeToParcel(parcel, i);
        int dataPosition3 = parcel.dataPosition();
        parcel.setDataPosition(dataPosition);
        parcel.writeInt(dataPosition3 - dataPosition2);
        parcel.setDataPosition(dataPosition3);
    }

    public static int beginObjectHeader(Parcel parcel) {
        // Must be paired with finishObjectHeader on the returned position once all fields are
        // written.
        return beginHeader(parcel, 20293);
    }

    public static void finishObjectHeader(Parcel parcel, int i) {
        finishHeader(parcel, i);
    }

    private static void writeTag(Parcel parcel, int i, int i2) {
        // Example: id 3 with size 4 gives 0x00040003.
        parcel.writeInt(i | (i2 << 16));
    }
}
