/*
 * Keeps a process-wide, synchronized stack of spare heap buffers held through weak references, so
 * pooled buffers can still be reclaimed by the garbage collector. release clears a buffer and
 * pushes it while fewer than ten are counted. acquire pops nodes until it finds a buffer that is
 * still alive, and otherwise allocates a new 8096-byte one.
 */
package com.alvabex.sdk.network.tcp;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class ByteBufferPool
{
	private static final int MAX_POOLED = 10;

	private volatile int pooledCount;
	private PoolNode head;

	private static final ByteBufferPool instance = new ByteBufferPool();

	public static ByteBufferPool getInstance()
	{
		return instance;
	}

	public synchronized ByteBuffer acquire()
	{
		ByteBuffer buffer = null;
		if (head != null)
		{
			do
			{
				// Nodes whose buffer was already collected are dropped during this scan.
				buffer = head.bufferRef.get();
				head = head.next;
				if (buffer != null)
				{
					pooledCount--;
					break;
				}
			} while (head != null);
		}

		return buffer == null ? ByteBuffer.allocate(8096) : buffer;
	}

	public synchronized ByteBuffer allocate(int length)
	{
		return ByteBuffer.allocate(length);
	}

	public synchronized void release(ByteBuffer buffer)
	{
		buffer.clear();
		if (pooledCount < MAX_POOLED)
		{
			head = new PoolNode(buffer, head);
			pooledCount++;
		}
	}

	public synchronized void clearPool()
	{
		while (head != null)
		{
			PoolNode node = head;
			head = node.next;
			node.bufferRef.clear();
			node.bufferRef = null;
			node.next = null;
		}
	}

	class PoolNode
	{
		WeakReference<ByteBuffer> bufferRef;
		PoolNode next;

		public PoolNode()
		{
		}

		public PoolNode(ByteBuffer buffer, PoolNode next)
		{
			this.bufferRef = new WeakReference<ByteBuffer>(buffer);
			this.next = next;
		}
	}
}
