/*
 * Reassembles packets from the socket's byte stream. append copies incoming bytes into a list of
 * pooled buffers. readMessage parses the type byte and length from the head, waits until
 * bufferedBytes covers the whole frame, then consumes the header and copies the body into a
 * Packet. Buffers in the list stay in read mode, with position marking consumed bytes and limit
 * the end of written data; fully consumed ones go back to the pool.
 */
package com.alvabex.sdk.network.tcp;

import com.alvabex.sdk.util.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Vector;

public class MessageReader
{
	private List<ByteBuffer> buffers = new Vector<ByteBuffer>();
	private ByteBuffer currentBuffer;
	private ByteBuffer intScratch = ByteBuffer.allocate(4);
	private int expectedLength;
	volatile int bufferedBytes;

	public synchronized int append(ByteBuffer buffer) throws IOException
	{
		int preposition = 0;
		if (currentBuffer == null)
		{
			currentBuffer = ByteBufferPool.getInstance().acquire();
			buffers.add(currentBuffer);
		} else
		{
			// Switches the tail buffer to write mode after its last written byte, remembering how
			// far reading had got.
			preposition = currentBuffer.position();
			int limit = currentBuffer.limit();
			currentBuffer.position(limit);
			currentBuffer.limit(currentBuffer.capacity());
		}

		int remaining = buffer.remaining();
		int position = buffer.position();
		byte[] src = buffer.array();
		int toCopy = Math.min(remaining, this.currentBuffer.remaining());
		this.currentBuffer.put(src, position, toCopy);
		buffer.position(position + toCopy);

		// Back to read mode: limit at the new end, position restored to the unread start.
		this.currentBuffer.flip();
		this.currentBuffer.position(preposition);

		bufferedBytes += toCopy;
		
		// A full buffer takes no more writes; the next append acquires a new one.
		if (this.currentBuffer.limit() == this.currentBuffer.capacity())
			this.currentBuffer = null;
		
		// May be less than buffer.remaining(), so callers loop until the source is drained.
		return toCopy;
	}
	
	public synchronized void reset()
	{
		currentBuffer = null;
		bufferedBytes = 0;
		expectedLength = 0;
		while(buffers.size() > 0)
			ByteBufferPool.getInstance().release(buffers.remove(0));
	}

	private void discard(int length)
	{
		int toDiscard = length;

		while (toDiscard > 0)
		{
			if (buffers.size() != 0)
			{
				ByteBuffer buffer = buffers.get(0);
				int maxToDiscard = Math.min(toDiscard, buffer.remaining());
				buffer.position(buffer.position() + maxToDiscard);
				releaseHeadBuffer();
				toDiscard -= maxToDiscard;
			} else
			{
				Logger.warn("[remove]Buffer list size is zero..");
				return;
			}
		}

		bufferedBytes -= length;
	}

	private byte peekByte()
	{
		byte res = -1;
		if (buffers.size() != 0)
		{
			ByteBuffer buffer = buffers.get(0).duplicate();
			res = buffer.get();
		} else
			Logger.warn("[getInt]Buffer list size is zero..");

		return res;
	}
	
	/**
	 * Reads a big-endian int without consuming it. When the head holds fewer than 4 bytes, for
	 * example 2, those 2 and the first 2 of the next buffer are joined in intScratch.
	 */
	private int peekInt()
	{
		int res = -1;
		if (buffers.size() != 0)
		{
			ByteBuffer buffer = buffers.get(0).duplicate();
			int remaining = buffer.remaining();
			if (remaining >= 4)
			{
				res = buffer.getInt();
			} else
			{
				// slow section to get int.
				if (buffers.size() == 1)
					Logger.error("[getInt]Buffer list size not enough..");
				else
				{
					try
					{
						intScratch.put(buffer);
						buffer = buffers.get(1).duplicate();

						for (int i = remaining; i < 4; i++)
						{
							intScratch.put(buffer.get());
						}

						intScratch.flip();
						res = intScratch.getInt();
					} catch (Exception e)
					{
						res = -1;
						Logger.error("[getInt]Buffer data not enough to get int..");
					} finally
					{
						intScratch.clear();
					}
				}
			}

		} else
			Logger.warn("[getInt]Buffer list size is zero..");

		return res;
	}

	/**
	 * Requires at least bytes.length buffered bytes, consumed across buffers, and emptied buffers
	 * are returned to the pool.
	 */
	private void readBytes(byte[] bytes)
	{
		int length = bytes.length;
		int offset = 0;

		while (length > 0)
		{
			ByteBuffer buffer = buffers.get(0);
			int toCopy = Math.min(buffer.remaining(), length);
			buffer.get(bytes, offset, toCopy);
			releaseHeadBuffer();
			length -= toCopy;
			offset += toCopy;
		}

		bufferedBytes -= bytes.length;
	}

	// copies the head buffer plus up to 4 bytes of the next one, so the header can be parsed across a split
	private ByteBuffer peekHeader()
	{
		ByteBuffer buffer = ByteBufferPool.getInstance().acquire();
		buffer.put(buffers.get(0).duplicate());

		if (buffer.position() < 5 && buffers.size() > 1)
		{
			ByteBuffer src = buffers.get(1).duplicate();
			byte[] dst = new byte[Math.min(src.remaining(), 4)];
			src.get(dst);
			buffer.put(dst);
		}

		buffer.flip();

		return buffer;
	}

	/**
	 * Only a fully consumed head is removed. Clearing currentBuffer as well stops append from
	 * writing into a buffer that is already back in the pool.
	 */
	private void releaseHeadBuffer()
	{
		ByteBuffer buffer = buffers.get(0);
		if (!buffer.hasRemaining())
		{
			buffers.remove(0);
			if (buffer == currentBuffer)
				currentBuffer = null;
			ByteBufferPool.getInstance().release(buffer);
		}
	}

	public synchronized Packet readMessage()
	{
		Packet message = null;
		// expectedLength survives a short read, so until that many bytes arrive, calls return null
		// without parsing again.
		if ((bufferedBytes >= 2) && bufferedBytes >= expectedLength)
		{
			message = new Packet();
			message.header = new Packet.Header();
			int bodyLength = 0;
			ByteBuffer preader = peekHeader();

			int position = preader.position();
			byte msb = preader.get();
			message.header.type = Packet.decodeType(msb);
			message.header.dup = Packet.hasDupFlag(msb);
			message.header.flag = Packet.decodeQos(msb);
			Logger.info("recv message type: " + message.header);
			message.length = Packet.readLength(preader);
			int headerLength = preader.position() - position;
			expectedLength = headerLength + message.length;
			Logger.info("recv message length: " + message.length + "-----"
					+ bufferedBytes);
			Logger.info("recv message byte: " + Integer.toBinaryString(msb));

			ByteBufferPool.getInstance().release(preader);

			// PINGACK skips the length check. Any other incomplete frame is left unconsumed and
			// retried on a later call.
			if ((message.header.type != Packet.Header.PacketType.PINGACK)
					&& bufferedBytes < expectedLength)
			{
				Logger.error("recv message length not enough...");
				return null;
			}

			discard(headerLength);
			switch (message.header.type)
			{
			case CONNACK:
				bodyLength = message.length;
				break;
			case RESPONSE:
				bodyLength = message.length;
				break;
			// The first 4 body bytes are the message id, so a length of 10 leaves a 6-byte
			// payload.
			case PUBLISH:
				message.header.msgId = peekInt();
				bodyLength = message.length - 4;
				discard(4);
				break;
			case PINGACK:
				Logger.info("recv ping:" + message.toString());
				break;
			default:
				break;
			}

			if (bodyLength > 0)
			{
				message.bytes = new byte[bodyLength];
				this.readBytes(message.bytes);
			} else
			{
				if(message.header.type != Packet.Header.PacketType.PINGACK)
					Logger.info(message.header.type + " body length is zero .");
			}

			Logger.info("read size-----------: " + expectedLength);
			// Cleared so that the check for the next frame starts from its own header.
			expectedLength = 0;
			Logger.info("remaining-----" + bufferedBytes);

		} else
		{
			Logger.info("recv message length not enough...");
		}

		return message;
	}
}
