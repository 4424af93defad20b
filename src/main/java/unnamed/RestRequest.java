package unnamed;

import java.util.concurrent.Future;

public class RestRequest {

	public static final int typeId = 103;
	static final int reservedValue = 7;
	
	Future future;
	String message;
	
	public boolean isStopped() {
		return null != message || null == future;
	}

	RestRequest(Future future) {
		this.future = future;
	}


	public boolean isActive(int guard) {
		try {
			if(null == message) {
				if(guard != -297137463)
					throw new IllegalStateException();
				if(null != future) {
					return false;
				}
				if(guard != -297137463)
					throw new IllegalStateException();
			}
			return true;
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ar.ah(" + ')');
		}
	}

	public static void flush(int guard) {
		try {
			ItemDefinition.activeCache.flush();
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ar.af(" + ')');
		}
	}

	public static void cancelWith(RestRequest request, String string) {
		if(request == null)
			request.isStopped();
		if(null == string)
			string = "";
		request.message = string;
		if(request.future != null) {
			request.future.cancel(true);
			request.future = null;
		}
	}

	public final boolean isSettled(int guard) {
		try {
			if(isActive(-297137463)) {
				if(guard <= -231460975)
					throw new IllegalStateException();
				return true;
			}
			return future.isDone();
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ar.af(" + ')');
		}
	}

	public final String readMessage(byte guard) {
		try {
			return message;
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ar.ac(" + ')');
		}
	}

	public final String getMessage() {
		return message;
	}

	public static void setMessage(RestRequest request, String string, byte guard) {
		if(request == null) {
			request.assignMessage(string, guard);
			return;
		}
		try {
			if(null == string) {
				if(guard >= 0)
					throw new IllegalStateException();
				string = "";
			}
			request.message = string;
			if(request.future != null) {
				if(guard >= 0)
					return;
				request.future.cancel(true);
				request.future = null;
			}
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ar.ax(" + ')');
		}
	}

	RestRequest(String string) {
		setMessage(this, string, (byte) -40);
	}

	public static NamedItem getReply(RestRequest request) {
		if(request == null)
			request.isCancelled();
		if(request.isActive(-297137463)) {
			return new NamedItem(request.message);
		} else {
			if(!request.isSettled(63514914))
				return null;
			try {
				return (NamedItem) request.future.get();
			} catch(Exception e) {
				String string = "Error retrieving REST request reply";
				System.err.println(string + "\r\n" + e);
				setMessage(request, string, (byte) -93);
				return new NamedItem(string);
			}
		}
	}

	public boolean isIdle() {
		return null != message || null == future;
	}

	public boolean isCancelled() {
		return null != message || null == future;
	}

	public final boolean isComplete() {
		if(isActive(-297137463))
			return true;
		else
			return future.isDone();
	}

	public final boolean isFinished() {
		if(isActive(-297137463))
			return true;
		else
			return future.isDone();
	}

	public static ByteStream[] loadModels(Buffer2 archive, int group, int file, byte guard) {
		try {
			if(!Bounds.prefetchFile(archive, group, file, 1528728512)) {
				if(guard <= 40)
					throw new IllegalStateException();
				return null;
			} else {
				return buildModelArray(-1301191967);
			}
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ar.ac(" + ')');
		}
	}

	static final void setBrightness(double brightness) {
		try {
			RenderContext.setBrightness(brightness);
			((TextureManager) RenderContext.textureLoader).setBrightness(brightness);
			if(null != ScreenMode.cachedState)
				ScreenMode.cachedState.refresh(163841217);
			flush(-1665456468);
			Component2.saveBrightness(AccountState.settings, brightness);
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ar.mc(" + ')');
		}
	}

	public final NamedItem getResponse(int guard) {
		try {
			if(isActive(-297137463)) {
				if(guard == 1724268996)
					throw new IllegalStateException();
				return new NamedItem(message);
			} else if(!isSettled(1389278045))
				return null;
			else {
				try {
					return (NamedItem) future.get();
				} catch(Exception e) {
					String string = "Error retrieving REST request reply";
					System.err.println(string + "\r\n" + e);
					setMessage(this, string, (byte) -120);
					return new NamedItem(string);
				}
			}
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ar.ao(" + ')');
		}
	}

	static ByteStream[] buildModelArray(int guard) {
		try {
			ByteStream[] models = new ByteStream[ModelCache3.count * -337000539];
			for(int i = 0; i < -337000539 * ModelCache3.count; i++) {
				if(guard != -1301191967)
					throw new IllegalStateException();
				models[i] = new ByteStream();
				models[i].baseX = -95603049 * ModelCache3.baseX * 1690714039;
				models[i].baseY = ModelCache3.baseY * -159584303 * 646546467;
				models[i].offsetX = ModelCache3.offsetsX[i];
				models[i].offsetY = ModelCache3.offsetsY[i];
				models[i].width = ModelCache3.sizes[i];
				models[i].height = BitCodec.buffer[i];
				models[i].palette = RenderFactory.lookupTable;
				models[i].pixels = ModelCache3.pixelData[i];
			}
			ComparatorRegistryHolder.clearModelCaches(1224196995);
			return models;
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ar.al(" + ')');
		}
	}

	void assignMessage(String string, byte guard) {
		try {
			if(null == string) {
				if(guard >= 0)
					throw new IllegalStateException();
				string = "";
			}
			message = string;
			if(future != null) {
				if(guard >= 0)
					return;
				future.cancel(true);
				future = null;
			}
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ar.ax(" + ')');
		}
	}

}
