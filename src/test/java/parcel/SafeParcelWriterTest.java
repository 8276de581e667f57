/*
 * Checks the byte layout SafeParcelWriter puts into a Parcel by reading raw ints back. Each field
 * starts with a header int whose low half is the field id and whose high half is the size. 0xFFFF
 * in the high half means the size follows as its own int. An object is framed by beginObjectHeader
 * and finishObjectHeader, which fills in its length afterwards. readIntAt moves the shared parcel
 * to a position and reads one int.
 */
package parcel;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SafeParcelWriterTest {
    private final Parcel parcel = Parcel.obtain();

    private int readIntAt(int position) {
        parcel.setDataPosition(position);
        return parcel.readInt();
    }

    @Test
    public void fixedSizeFieldsCarryIdLowAndSizeHigh() {
        SafeParcelWriter.writeInt(parcel, 3, 7);
        SafeParcelWriter.writeLong(parcel, 4, 9L);
        // Id 3 with a four-byte int gives 0x00040003; id 4 with an eight-byte long gives
        // 0x00080004.
        assertEquals(0x00040003, readIntAt(0));
        assertEquals(7, parcel.readInt());
        assertEquals(0x00080004, parcel.readInt());
        assertEquals(9L, parcel.readLong());
    }

    @Test
    public void variableSizeFieldGetsItsLengthFromFinishHeader() {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 5, "abc", false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        int end = parcel.dataSize();
        // The object header is a marker int with 0xFFFF in its high half, followed by the length
        // from start to end that finishObjectHeader wrote in.
        assertEquals(0xFFFF0000 | 20293, readIntAt(0));
        assertEquals(end - start, parcel.readInt());
        assertEquals(0xFFFF0005, parcel.readInt());
        int length = parcel.readInt();
        // The string's length counts everything after its own length int, up to the end of the
        // parcel.
        assertEquals(end - parcel.dataPosition(), length);
        assertEquals("abc", parcel.readString());
    }

    @Test
    public void nullIsAZeroSizeTagOnlyWhenAsked() {
        SafeParcelWriter.writeString(parcel, 6, null, false);
        SafeParcelWriter.writeBundle(parcel, 7, null, false);
        // A null string and a null bundle with the flag false write nothing.
        assertEquals(0, parcel.dataSize());
        SafeParcelWriter.writeByteArray(parcel, 8, null, true);
        assertEquals(4, parcel.dataSize());
        // With the flag true, a null writes only a header int with id 8 and size 0.
        assertEquals(8, readIntAt(0));
    }

    @Test
    public void parcelableArraysAndListsKeepNullElements() {
        Bundle bundle = new Bundle();
        bundle.putInt("k", 1);
        SafeParcelWriter.writeParcelableArray(parcel, 2, new Bundle[] {bundle, null}, 0, false);
        int listStart = parcel.dataPosition();
        SafeParcelWriter.writeParcelableList(parcel, 3, Arrays.asList(null, bundle), false);

        assertEquals(0xFFFF0002, readIntAt(0));
        // The array's size excludes its own eight header bytes, so the list starts right where the
        // array ends.
        assertEquals(listStart - 8, parcel.readInt());
        assertEquals(2, parcel.readInt());
        int size = parcel.readInt();
        int elementStart = parcel.dataPosition();
        assertEquals(1, Bundle.CREATOR.createFromParcel(parcel).getInt("k"));
        assertEquals(size, parcel.dataPosition() - elementStart);
        // A present element gets a size int before its bundle data; a null element is a single 0
        // int.
        assertEquals(0, parcel.readInt());

        assertEquals(0xFFFF0003, readIntAt(listStart));
        parcel.readInt();
        assertEquals(2, parcel.readInt());
        // In the list the null element comes first as a 0, and the bundle's size then runs to the
        // end of the parcel.
        assertEquals(0, parcel.readInt());
        size = parcel.readInt();
        assertEquals(parcel.dataSize() - parcel.dataPosition(), size);
    }
}
