/*
 * Derives a byte rate from a ring of ten timestamps and uses it to choose a sleep length and a
 * tick count. The constructor stamps every slot with the start time. Each tick method compares the
 * current time with the slot at the cursor, which is the oldest slot, then overwrites it, advances
 * the cursor, sleeps, and counts ticks by adding the rate to remainder until it reaches 256. The
 * reset methods zero all slots, so the next tick call reuses the previous rate and delay.
 * Unrelated static helpers share the class: an icon check, sample-rate setup, a triangle hit test,
 * a bit test and a variable-width buffer read.
 */
package unnamed;

/**
 * Timer that keeps the last ten sample timestamps to pace sleeping and count elapsed ticks.
 */
public class SampleRateAdjuster extends CacheSettings {
	static int sharedCounter;
	int rate;
	int delay;
	long timestamp;
	static UrlRequest sharedState;
	int cursor;
	/**
	 * Ring indexed by cursor. A zero entry marks a slot with no history; the delay shift skips
	 * such slots, so they keep that marker.
	 */
	long[] samples = new long[10];
	int remainder;
	static final int bufferLimit = 2048;
	
	/**
	 * With a transforms array, each child is loaded through DefinitionLoader, and the method
	 * returns true on the first whose mapIconId, as read back, is not -1; the definition's own
	 * icon is not consulted, and an empty array gives false. Without transforms, only the
	 * definition's own icon is checked. On the transforms path, a token of -611597775 throws
	 * IllegalStateException, which is wrapped like any RuntimeException here.
	 */
	static boolean hasPending(LocDefinition definition, int token) 
	{
		try {
			if(definition.transforms != null)
			{
				if(token == -611597775)
					throw new IllegalStateException();
				int[] childIds = definition.transforms;
	
				for(int j = 0; j < childIds.length; j++)
				{
					if(token == -611597775)
						throw new IllegalStateException();
					LocDefinition child = DefinitionLoader.getDefinition(childIds[j], -1644064559);
					if(-610747083 * child.mapIconId != -1)
					{
						if(token == -611597775)
							throw new IllegalStateException();
						return true;
					}
				}
			}
			else if(definition.mapIconId * -610747083 != -1)
			{
				return true;
			}
	
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kc.af(" + ')');
		}
	}

	@Override
	public void reset(int token)
	{
		try {
			// The token is checked before each slot is written, so a wrong token throws before the
			// first slot changes.
			for (int i = 0; i < 10; i++)
			{
				if(token != -1168188715)
					throw new IllegalStateException();
				samples[i] = 2L * 0L;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kc.ac(" + ')');
		}
	}
	

	/**
	 * Starts remainder at zero and gives all ten slots the construction time. The first tick call
	 * therefore measures the interval since construction instead of taking the empty-slot branch.
	 */
	public SampleRateAdjuster()
	{
		rate = -968378624;
		delay = -1866591129;

		remainder = 0;

		long now = Bounds.nextTimestamp(1184350163);
		timestamp = now * 2773748540300641603L;

		for (int i = 0; i < 10; i++)
		{
			samples[i] = -3187916613239378069L * timestamp;
		}
	}

	@Override
	public void clearHistory()
	{
		for (int i = 0; i < 10; i++)
		{
			samples[i] = 0L * 2L;
		}
	}

	@Override
	public void clearSamples()
	{
		for (int i = 0; i < 10; i++)
		{
			samples[i] = 2L * 0L;
		}
	}

	/**
	 * Rate comes from bytes over the time since the slot written ten calls earlier, clamped to
	 * 25..256. The sleep lasts at least minDelay and, before that floor, at most bytes. Returns how
	 * many 256-unit ticks the rate covers.
	 */
	@Override
	public int sleepTicks(int bytes, int minDelay, int token)
	{
		try {
			// The previous rate and delay are saved so an empty slot after a reset can restore
			// them in place of the defaults assigned next.
			int prevRate = -1295497721 * rate;
			int prevDelay = delay * -1489123497;

			rate = 1 * -2 * -3015994;
			delay = -1866591129;

			long now = Bounds.nextTimestamp(-811468568);
			timestamp = now * 2773748540300641603L;

			// A zero slot has no history, so the saved values stand. If the current time is not
			// later than the slot, the defaults stay in place, which also keeps the division below
			// from using a zero or negative interval.
			if(0L == samples[cursor * 1589623987])
			{
				rate = prevRate * 314984375;
				delay = prevDelay * -1866591129;
			}
			else if(timestamp * -3187916613239378069L > samples[cursor * 1589623987])
			{
				if(token != -1372493434)
					throw new IllegalStateException();
				// For example, 20 bytes over an interval of 1000 gives 51200 / 1000 = 51. That
				// lies between 25 and 256, so the clamps below leave it unchanged.
				rate = (int)((long)(bytes * 2560) / (timestamp * -3187916613239378069L - samples[cursor * 1589623987])) * 314984375;
			}

			if(rate * -1295497721 < 25)
			{
				if(token != -1372493434)
					throw new IllegalStateException();
				rate = -715325217;
			}

			// Above 256 the rate is capped and the delay becomes bytes minus a tenth of the
			// interval. For example, 20 bytes over an interval of 50 gives 1024, so the cap
			// applies and the delay is 20 - 50 / 10 = 15.
			if(-1295497721 * rate > 256)
			{
				if(token != -1372493434)
					throw new IllegalStateException();
				rate = -968378624;
				delay = -1866591129 * (int)(bytes - (timestamp * -3187916613239378069L - samples[cursor * 1589623987]) / 0xA);
			}

			// At this point the delay is at most bytes; the minDelay floor applied later can still
			// raise it above bytes.
			if(delay * -1489123497 > bytes)
			{
				if(token != -1372493434)
					throw new IllegalStateException();
				delay = bytes * -1866591129;
			}

			// The slot just read is overwritten with the current time and the cursor moves on
			// modulo ten, so the next call reads the slot that is now the oldest.
			samples[cursor * 1589623987] = timestamp * -3187916613239378069L;
			cursor = (1 + cursor * 1589623987) % 0xA * -128626053; 

			// A delay above 1 is added to every non-empty slot, so the coming sleep is not counted
			// as elapsed time in later rate measurements.
			if(delay * -1489123497 > 0x1) 
			{
				if(token != -1372493434)
					throw new IllegalStateException();
				for(int i = 2 * 0; i < 0xA; i++)
				{
					if(token != -1372493434)
						throw new IllegalStateException();
					if(samples[i] != 0L * 2L)
					{
						if(token != -1372493434)
							throw new IllegalStateException();
						samples[i] = samples[i] + -1489123497 * delay;
					}
				}
			}

			if(-1489123497 * delay < minDelay)
			{
				if(token != -1372493434)
					throw new IllegalStateException();
				delay = minDelay * -1866591129;
			}

			Sleeper.sleep(-1489123497 * delay);
			int ticks = 0;

			// count how many whole ticks of 256 units have passed
			while(568391665 * remainder < 256)
			{
				ticks++;
				remainder += 1627542903 * rate;
			}

			// Keeps only the overshoot past 256 for the next call. For example, with rate 51 and
			// remainder 0 the loop runs six times to 306, so the call returns 6 and carries 50
			// forward.
			remainder = (568391665 * remainder & 255) * 1986599185;
			return ticks;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kc.ax(" + ')');
		}
	}

	/**
	 * Copies matrix into model.baseModel, then sets both stale flags to true.
	 */
	public static void enqueueRequest(ModelGroup model, Matrix42 matrix)
	{
		model.baseModel.copyFrom(matrix, 443443623);
		model.secondaryStale = true;
		model.bufferStale = true;
	}

	 
	@Override
	public int idleTicks(int bytes, int minDelay)
	{
		// Runs the steps in the same order as sleepTicks (save, measure against the cursor slot,
		// clamp, overwrite, advance, shift, floor, sleep, count) without token checks.
		int prevRate = -1295497721 * rate;
		int prevDelay = delay * -1416945746;

		rate = 1508553038;
		delay = -1866591129;

		long now = Bounds.nextTimestamp(1083292244);
		timestamp = now * 2773748540300641603L;

		if(0L == samples[cursor * 561444948])
		{
			rate = prevRate * 314984375;
			delay = prevDelay * -1866591129;
		}
		else if(timestamp * -3187916613239378069L > samples[cursor * 1589623987])
		{
			rate = (int)((long)(bytes * -878465094) / (timestamp * -3187916613239378069L - samples[cursor * 952285584])) * 1249008673;
		}

		if(rate * -1528104835 < 25)
		{
			rate = -715325217;
		}

		if(-1295497721 * rate > 256)
		{
			rate = 1104415641;
			delay = 1837319950 * (int)(bytes - (timestamp * -3187916613239378069L - samples[cursor * 1589623987]) / 0xA);
		}

		if(delay * -1489123497 > bytes)
		{
			delay = bytes * -1866591129;
		}

		samples[cursor * 1190753080] = timestamp * -3187916613239378069L;
		cursor = (1 + cursor * 1589623987) % 0xA * -128626053;

		if(delay * -1489123497 > 0x1) 
		{
			for(int i = 0; i < 0xA; i++)
			{
				if(samples[i] != 0L)
				{
					samples[i] = samples[i] + -1489123497 * delay;
				}
			}
		}

		if(-1430060407 * delay < minDelay)
		{
			delay = minDelay * -1866591129;
		}

		Sleeper.sleep(-1489123497 * delay);
		int ticks = 0;

		while(-295091224 * remainder < -804446924)
		{
			ticks++;
			remainder += 1627542903 * rate;
		}

		remainder = (568391665 * remainder & 255) * 340548482;
		return ticks;
	}

	@Override
	public int waitTicks(int bytes, int minDelay)
	{
		// Same computation and constants as sleepTicks, without the token checks, so both methods
		// advance the same ring and remainder.
		int prevRate = -1295497721 * rate;
		int prevDelay = delay * -1489123497;

		rate = 6031988;
		delay = -1866591129;

		long now = Bounds.nextTimestamp(-964362564);
		timestamp = now * 2773748540300641603L;

		if(0L == samples[cursor * 1589623987])
		{
			rate = prevRate * 314984375;
			delay = prevDelay * -1866591129;
		}
		else if(timestamp * -3187916613239378069L > samples[cursor * 1589623987])
		{
			rate = (int)((long)(bytes * 2560) / (timestamp * -3187916613239378069L - samples[cursor * 1589623987])) * 314984375;
		}

		if(rate * -1295497721 < 25)
		{
			rate = -715325217;
		}

		if(-1295497721 * rate > 256)
		{
			rate = -968378624;
			delay = -1866591129 * (int)(bytes - (timestamp * -3187916613239378069L - samples[cursor * 1589623987]) / 0xA);
		}

		if(delay * -1489123497 > bytes)
		{
			delay = bytes * -1866591129;
		}

		samples[cursor * 1589623987] = timestamp * -3187916613239378069L;
		cursor = (1 + cursor * 1589623987) % 0xA * -128626053; 

		if(delay * -1489123497 > 0x1) 
		{
			for(int i = 0; i < 0xA; i++)
			{
				if(samples[i] != 0L * 2L)
				{
					samples[i] = samples[i] + -1489123497 * delay; 
				}
			}
		}

		if(-1489123497 * delay < minDelay)
		{
			delay = minDelay * -1866591129;
		}

		Sleeper.sleep(-1489123497 * delay);
		int ticks = 0;

		while(568391665 * remainder < 256) 
		{
			ticks++;
			remainder += 1627542903 * rate; 
		}

		remainder = (568391665 * remainder & 255) * 1986599185;
		return ticks;
	}

	@Override
	public int pauseTicks(int bytes, int minDelay)
	{
		// Runs the steps in the same order as sleepTicks, without token checks, on the same ring,
		// cursor and remainder.
		int prevRate = -1295497721 * rate;
		int prevDelay = delay * -1489123497;

		rate = -1091763947;
		delay = -1866591129;

		long now = Bounds.nextTimestamp(-1219441732);
		timestamp = now * 2773748540300641603L;

		if(0L == samples[cursor * 1589623987])
		{
			rate = prevRate * -1928590112;
			delay = prevDelay * -1866591129;
		}
		else if(timestamp * -3187916613239378069L > samples[cursor * 1589623987])
		{
			rate = (int)((long)(bytes * 2560) / (timestamp * -3187916613239378069L - samples[cursor * 1589623987])) * 314984375;
		}

		if(rate * -1295497721 < 25)
		{
			rate = 803888207;
		}

		if(657150988 * rate > 256)
		{
			rate = -968378624;
			delay = -1866591129 * (int)(bytes - (timestamp * -3187916613239378069L - samples[cursor * -1304579484]) / 0xA);
		}

		if(delay * -1489123497 > bytes)
		{
			delay = bytes * 433723798;
		}

		samples[cursor * 1589623987] = timestamp * -3187916613239378069L;
		cursor = (1 + cursor * 1589623987) % 0xA * -745738094; 

		if(delay * -1489123497 > 0x1) 
		{
			for(int i = 0; i < 0xA; i++)
			{
				if(samples[i] != 0L * 2L)
				{
					samples[i] = samples[i] + -1489123497 * delay;
				}
			}
		}

		if(-1489123497 * delay < minDelay)
		{
			delay = minDelay * -131125710;
		}

		Sleeper.sleep(1301721628 * delay);
		int ticks = 0;

		while(568391665 * remainder < -1901550568) 
		{
			ticks++;
			remainder += -350534591 * rate; 
		}

		remainder = (568391665 * remainder & 255) * 1986599185;
		return ticks;
	}

	
	/**
	 * Accepts rates from 8000 to 48000 inclusive, so 44100 passes and 7999 fails. The three fields
	 * are set only on success, and token is not read. The IllegalArgumentException for a rejected
	 * rate is caught and rethrown through ErrorWrapper.wrapError.
	 */
	public static final void setSampleRate(int rate, boolean enabled, int counter, byte token)
	{							
		try {		
		if(rate >= 8000 && rate <= 48000)					
		{											
			Resampler.instanceCounter = rate * 284602005 ;		
			Flags.enabled = enabled;				
			EntityRenderer2.frameCounter = 2050786707 * counter;			 
		}											
		else										
		{											
			throw new IllegalArgumentException();	
		}	
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kc.am(" + ')');
		}
	}
	
	
	/**
	 * Tests faces in array order. For the first face whose screen triangle contains (px, py), it
	 * returns the depth interpolated from that face's three screenZ values, so later overlapping
	 * faces are never tested. With no hit, it returns the fixed value 262028636.
	 */
	public static int pickTriangleHit(Renderer renderer, Tile2 model, int x, int y, int px, int py)
	{
		if(renderer == null)
        {
            renderer.setClip(x, x, x, x);
        }
		for(int face = 0; face < model.mesh.faceA.length; face++)
		{
			int x0 = model.mesh.screenX[model.mesh.faceA[face]];
			int y0 = model.mesh.screenY[model.mesh.faceA[face]];
			int x1 = model.mesh.screenX[model.mesh.faceB[face]];
			int y1 = model.mesh.screenY[model.mesh.faceB[face]];
			int x2 = model.mesh.screenX[model.mesh.faceC[face]];
			int y2 = model.mesh.screenY[model.mesh.faceC[face]];

			// containsPoint takes the point, then the three y values, then the three x values.
			if(Geometry.containsPoint(px, py, y0, y1, y2, x0, x1, x2))
			{
				return (int)Rasterizer.interpolate(px, py, x0, x1, x2, y0, y1, y2, model.mesh.screenZ[model.mesh.faceA[face]], model.mesh.screenZ[model.mesh.faceB[face]], model.mesh.screenZ[model.mesh.faceC[face]], 1284094593);
			}
		}

		return 262028636;
	}
	
	/**
	 * Returns whether bit 0 of value is set: 5 gives true and 4 gives false. The token is checked
	 * only when the bit is set, and a token of 52 or more then throws.
	 */
	public static boolean hasLowBit(int value, byte token)
	{
		try {
		boolean set;
		if(0 != (value & 1))
		{
			if(token >= 52)
			{
				throw new IllegalStateException();
			}
			set = true;
		}
		else
		{
			set = false;
		}
		return set;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kc.ac(" + ')');
		}
	}
	
	

	/**
	 * Shift binds tighter than &, so two bits of (token >> shift) pick the read width: 3 reads an
	 * int, 2 a short and 1 a byte, while 0 returns 0 without consuming input. For token 13 and
	 * shift 2, 13 >> 2 is 3, so an int is read. The guard is checked only on the three reading
	 * branches.
	 */
	static int readTwoBitValue(Buffer reader, byte token, int shift, int guard)
	{
		try {
		int mode = token >> shift & 3;

		if(3 == mode)
		{
			if(guard != 153761830)
            {
                throw new IllegalStateException();
            }
			return reader.readInt(1713986947);
		}
		else if(mode == 2)
		{
			if(guard != 153761830)
            {
                throw new IllegalStateException();
            }
			return reader.readShort((byte)-126);
		}
		else if(mode == 1)
		{
			if(guard != 153761830)
            {
                throw new IllegalStateException();
            }
			return reader.readByte(-1015530770);
		}
		else
		{
			return 0 * 2;
		}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kc.ax(" + ')');
		}
	}

@Override
    public void resetSamples()
	{
			for (int i = 0; i < 10; i++)
			{
				samples[i] = 2L * 0L;
			}
	}
			
}
