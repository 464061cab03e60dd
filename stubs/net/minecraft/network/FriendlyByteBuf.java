// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.network;
import java.util.Arrays;
import java.util.UUID;

/** Big-endian bytes with a write and a read index. */
public class FriendlyByteBuf {
    private byte[] bytes = new byte[32];
    private int written, read;

    public void writeByte(int value) {
        if (written == bytes.length) bytes = Arrays.copyOf(bytes, written * 2);
        bytes[written++] = (byte) value;
    }

    public byte readByte() {
        if (read >= written) throw new IndexOutOfBoundsException("read past the end at " + read);
        return bytes[read++];
    }

    public void writeBoolean(boolean value) { writeByte(value ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }

    public void writeLong(long value) { for (int shift = 56; shift >= 0; shift -= 8) writeByte((int) (value >>> shift)); }

    public long readLong() {
        long value = 0;
        for (int i = 0; i < 8; i++) value = value << 8 | readByte() & 0xFF;
        return value;
    }

    public void writeDouble(double value) { writeLong(Double.doubleToLongBits(value)); }
    public double readDouble() { return Double.longBitsToDouble(readLong()); }

    public void m_130077_(UUID id) {
        writeLong(id.getMostSignificantBits());
        writeLong(id.getLeastSignificantBits());
    }

    public UUID m_130259_() { return new UUID(readLong(), readLong()); }

    /** Seven bits a byte, low bits first; the high bit says more follow. */
    public void m_130130_(int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) writeByte(value & 0x7F | 0x80);
        writeByte(value);
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            // Like Minecraft, this gives up after five bytes, but it throws IllegalStateException
            // where Minecraft throws a plain RuntimeException.
            if (shift > 28) throw new IllegalStateException("VarInt too big");
            byte part = readByte();
            value |= (part & 0x7F) << shift;
            if ((part & 0x80) == 0) return value;
        }
    }
}
