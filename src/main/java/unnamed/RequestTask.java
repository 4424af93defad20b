package unnamed;

import java.util.concurrent.Callable;

public class RequestTask implements Callable {
	
	public static final int retryLimit = 19;
	static final int maxRetries = 14;
	static int counter;
	static int pendingCount;
	static SceneEntity[] widgets;
	final RestClient outer;
	final Buffer buffer;
	final Miner delegate;
	
	RequestTask(RestClient client, Buffer buffer, Miner delegate) {
		this.outer = client;
		this.buffer = buffer;
		this.delegate = delegate;
	}
	
	public Object call() {
		try {
			return delegate.process(buffer);
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ax.call(" + ')');
		}
	}

	public Object execute() {
		return delegate.process(buffer);
	}

	public Object run() {
		return delegate.process(buffer);
	}

	// Stores the value in tenths, clamped to an unsigned 16-bit range.
	static void writeDelay(Buffer target, long value) {
		try {
			value /= 10L;
			if(value < 0L)
				value = 0L;
			else if(value > 65535L)
				value = 65535L;
			target.writeShort((int) value, -1759450152);
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ax.ac(" + ')');
		}
	}

	public Object compute() {
		return delegate.process(buffer);
	}

	public Object evaluate() {
		return delegate.process(buffer);
	}

}
