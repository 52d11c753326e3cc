/*
 * Maintains one TCP connection to a configured host and port. connect opens a channel and connects
 * it in blocking mode with a 10-second timeout. It then switches the channel to non-blocking,
 * registers it for reads on the selector and starts ReadLoop on the shared executor. ReadLoop
 * feeds received bytes into messageReader and signals the listener through the dispatcher. send
 * writes synchronously, and close tears the connection down once and stops the read loop.
 */
package com.alvabex.sdk.network.tcp;

import com.alvabex.sdk.task.TaskExecutor;
import com.alvabex.sdk.util.Logger;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public class TcpClient
{
	private final static long TIMEOUT_MS = 10000L;
	
	private CircularByteBuffer writeBuffer = new CircularByteBuffer();
	private SocketChannel channel;
	private boolean connected;

	private static ExecutorService executor = TaskExecutor.getExecutor();
	MessageReader messageReader = new MessageReader();
	private AsyncListenerProxy dispatcher = new AsyncListenerProxy(null, executor);
	private Selector selector;
	private String host;
	private int port;
	private Thread readerThread;

	static
	{
		// Applied once when the class loads, before this class creates any socket.
		System.setProperty("java.net.preferIPv4Stack", "true");
		System.setProperty("java.net.preferIPv6Addresses", "false");
	}

	public TcpClient()
	{
		try
		{
			openSelector();
		} catch (Exception ex)
		{
			// A failed open leaves selector null, so registration later fails and connect reports
			// false.
			selector = null;
		}
	}

	public void setServer(String host, int port)
	{
		this.host = host;
		this.port = port;
	}

	public void setListener(ConnectionCallback listener)
	{
		dispatcher.setListener(listener);
	}

	private void openSelector() throws Exception
	{
		// open selector
		selector = Selector.open();
	}

	@Override
	protected void finalize() throws Throwable
	{
		if (selector != null)
			selector.close();

		super.finalize();
	}

	public synchronized boolean connect()
	{
		boolean success = true;
		try
		{
			if (!connected)
			{
				channel = SocketChannel.open();
				channel.configureBlocking(true);
				success = connectChannel(channel);
			}
		} catch (Exception e)
		{
			success = false;
			Logger.warn("tcp open channel failed.", e);
		}

		return success;
	}

	private boolean connectChannel(SocketChannel channel)
	{
		boolean success = true;
		try
		{
			Socket socket = channel.socket();
			Logger.info("Tcp connect server info : "+"ip="+host+" ,"+"port="+port);
			socket.connect(new InetSocketAddress(host, port), (int)TIMEOUT_MS);
			// The channel must be non-blocking before it can be registered with the selector.
			channel.configureBlocking(false);

			socket.setTcpNoDelay(true);
			socket.setKeepAlive(true);
			socket.setReuseAddress(true);
			// 10000 * 6 gives a 60000 ms read timeout.
			socket.setSoTimeout((int) TIMEOUT_MS * 6);

			connected = true;
			// Drops bytes left over from a previous connection.
			messageReader.reset();
			
			success = registerRead();
			if (success)
			{
				dispatcher.onConnected();
			}
		} catch (Exception e)
		{
			success = false;
			Logger.warn("tcp connect failed.", e);
			// Once connected is set, a later failure is handled by close instead.
			if (!connected)
			{
				try
				{
					channel.close();
				} catch (Exception ex)
				{
					Logger.warn("tcp close failed.", ex);
				}
			}
		}

		return success;
	}

	private boolean registerRead()
	{
		boolean success = true;
		try
		{
			// Wakes a selector blocked in select, so register does not wait on it.
			selector.wakeup();
			channel.register(selector, SelectionKey.OP_READ);
			executor.execute(new ReadLoop());
		}
		catch (Exception ex)
		{
			success = false;
			
			Logger.warn("tcp register read failed.", ex);
			
			close(channel);
		}

		return success;
	}

	public synchronized boolean send(ByteBuffer buffer)
	{
		SocketChannel channel = this.channel;
		try
		{
			if (connected)
			{
				// A non-blocking write may send only part of the buffer, so this spins until
				// everything is written.
				while (buffer.hasRemaining())
					channel.write(buffer);
				return true;
			} else
			{
				Logger.warn("tcp write when linkConnected = false.");
			}
		} catch (Exception e)
		{
			Logger.warn("tcp write failed.", e);
		} 
		
		return false;
	}

	public synchronized void close(SocketChannel channel)
	{
		try
		{
			// A null argument means the current channel. The connected check makes repeated calls
			// do nothing.
			channel = (channel == null ? this.channel : channel);
			if (connected)
			{
				connected = false;

				dispatcher.onClosed();

				if(readerThread != null)
				{
					// Interrupting ends ReadLoop's loop, and wakeup returns it from select without
					// waiting out the timeout.
					readerThread.interrupt();
					readerThread = null;
				}
				selector.wakeup();
				
				writeBuffer.reset();

				channel.close();
			}
		} catch (Exception e)
		{
			Logger.warn("tcp close failed.", e);
		}
	}
	
	class ReadLoop implements Runnable
	{
		public void run()
		{
			try
			{
				// Recorded so that close can interrupt this thread.
				readerThread = Thread.currentThread();
				while (!Thread.interrupted())
				{
					if (selector.select(TIMEOUT_MS) > 0)
					{
						Set<SelectionKey> keySet = selector.selectedKeys();

						Iterator<SelectionKey> iterator = keySet.iterator();
						while (iterator.hasNext())
						{
							SelectionKey key = iterator.next();
							// A handled key must leave the selected set, or it is reported again.
							iterator.remove();
							if (key.isValid() && key.isReadable())
							{
								ByteBuffer buffer = ByteBufferPool.getInstance()
										.acquire();
								SocketChannel channel = (SocketChannel) key.channel();
								int read = channel.read(buffer);
								Logger.info("tcp received buffer read size = " + read);
								if (read > 0)
								{
									buffer.flip();
									// append copies only what fits in its current buffer. With 100
									// bytes free and 300 read, the first call takes 100 and the
									// loop copies the other 200 into a newly acquired buffer.
									messageReader.append(buffer);
									while (buffer.hasRemaining())
										messageReader.append(buffer);
									ByteBufferPool.getInstance().release(buffer);
									dispatcher.onDataReceived();
								} else if (read == -1)
								{
									// remote closed
									close(channel);
								}
							}
						}
					}
				}
			} catch (Exception e)
			{
				Logger.warn("tcp select thread failed.", e);
				// Any failure closes the current channel and ends the loop.
				close((SocketChannel) null);
			}
		}
	}
}
