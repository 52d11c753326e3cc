/*
 * Queues outgoing buffers in a fixed ring of 100 slots and keeps their unread byte total in
 * available. read copies every unread byte into one new buffer without consuming anything. skip
 * then consumes bytes and returns fully used slices to the pool. reset empties the ring and sets
 * cleared, so a pending skip is ignored until the next read.
 */
package com.alvabex.sdk.network.tcp;

import com.alvabex.sdk.util.Logger;

import java.nio.ByteBuffer;

public class CircularByteBuffer
{
	private ByteBuffer[] slots;
	private int readIndex;
	private int writeIndex;
	int available;
	private boolean cleared;
	private Object lock;

	public CircularByteBuffer()
	{
		slots = new ByteBuffer[100];
		lock = new Object();
	}

	public void write(ByteBuffer buffer)
	{
		synchronized (lock)
		{
			// An occupied slot at writeIndex means the ring is full.
			if (slots[writeIndex] != null)
				throw new RuntimeException("Buffer overflow!!!!");

			slots[writeIndex] = buffer;
			available += buffer.remaining();

			if (writeIndex == slots.length - 1)
				writeIndex = 0;
			else
				writeIndex++;
		}
	}

	public ByteBuffer read()
	{
		synchronized (lock)
		{
			if (available == 0)
				return null;

			ByteBuffer buffer = ByteBufferPool.getInstance().allocate(available);

			int toCopy = available;
			toCopy = copyFrom(buffer, readIndex, toCopy);

			// data wrapped around the end of the ring
			if (toCopy > 0)
			{
				copyFrom(buffer, 0, toCopy);
			}

			buffer.flip();
			cleared = false;
			
			return buffer;
		}
	}

	private int copyFrom(ByteBuffer buffer, int index, int toCopy)
	{
		for (int i = index; i < slots.length; i++)
		{
			ByteBuffer slice = slots[i];
			if (slice != null)
			{
				// The copy is bounded by the slice, the bytes still wanted and the room left in
				// the destination; slice positions are not moved.
				int copyCount = Math.min(
						Math.min(slice.remaining(), toCopy),
						buffer.capacity() - buffer.position());

				buffer.put(slice.array(), slice.position(), copyCount);

				toCopy -= copyCount;
				if (toCopy == 0)
					break;
			}
		}

		return toCopy;
	}

	public void skip(int length)
	{
		synchronized (lock)
		{
			if (!cleared)
			{
				int toSkip = length;

				for (int i = readIndex; i < slots.length; i++)
				{
					ByteBuffer slice = slots[i];

					if (slice != null)
					{
						if (toSkip < slice.remaining())
						{
							slice.position(toSkip + slice.position());
							readIndex = i;
							toSkip = 0;
							break;
						} else
						{
							slots[i] = null;
							toSkip -= slice.remaining();
							ByteBufferPool.getInstance().release(slice);
						}
					}
				}

				// For wrap-around, take readIndex 98, slices of 4 and 3 bytes in slots 98 and 99,
				// and length 10. Both slices are released, leaving toSkip at 3. The recursive call
				// consumes and subtracts those 3 from slot 0, so this call subtracts only 7.
				if (toSkip > 0)
				{
					readIndex = 0;
					skip(toSkip);
				}

				// the recursive call already accounted for the wrapped part
				available -= length - toSkip;
			} else
			{
				Logger.warn("circle buffer cleared after copy...");
			}
		}
	}

	public void reset()
	{
		synchronized (lock)
		{
			for (int i = 0; i < slots.length; i++)
			{
				ByteBuffer slice = slots[i];
				if (slice != null)
				{
					slice.clear();
					slots[i] = null;
				}
			}

			writeIndex = readIndex = available = 0;
			cleared = true;
		}
	}
}
