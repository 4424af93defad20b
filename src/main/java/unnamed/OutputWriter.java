/*
 * Collects HTTP request headers in a name-to-value map and copies them onto an HttpsURLConnection
 * with setRequestProperty. A second map holds a quality weight for each ContentType. Every weight
 * setter clamps the weight, stores it and then rebuilds the Accept header from all weights, so
 * Accept always matches that map. Authorization is written as a scheme name from Tags, a space and
 * the value. Many methods repeat the same logic under other names, some adding a flag check and an
 * ErrorWrapper wrap. One static helper, projectToScreen, has nothing to do with headers: it
 * projects a scene point into viewport offsets on client.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class OutputWriter {
    /**
     * Holds each ContentType's weight as a Float. Every write in this class clamps it to 0..1 and
     * then rebuilds Accept, and setting a type again replaces its old weight.
     */
    final Map weights;
    /**
     * Holds each header name and its value. The generic put methods store an empty string for a
     * null value, and because they use Map.put a repeated name replaces the earlier value instead
     * of adding a second one.
     */
    final Map headers = new HashMap();
    static final int headerLimit = 103;
    /**
     * Every Accept builder here shares this one formatter, so changing its settings changes all q=
     * text.
     */
    final DecimalFormat qualityFormat;
    static final int pendingLimit = 17;
    public static final String contentTypeName = "Content-Type";

    /**
     * setRequestProperty replaces any value already on the connection under that name, and it
     * throws IllegalStateException once the connection is connected, so this must run before
     * connecting. Any RuntimeException is wrapped by ErrorWrapper with a method tag.
     */
    public void applyTo(HttpsURLConnection connection, byte flag) {
        try {
            Iterator it = this.headers.entrySet().iterator();

            while(it.hasNext()) {
                Map.Entry entry = (Map.Entry)it.next();
                connection.setRequestProperty((String)entry.getKey(), (String)entry.getValue());
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "sz.ac(" + ')');
        }
    }

    /**
     * Returns the map object itself, not a copy, so a caller that changes it changes what applyTo
     * sends.
     */
    public Map getHeaders(int flag) {
        try {
            return this.headers;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "sz.ax(" + ')');
        }
    }

    /**
     * Null or empty names are ignored. A flag of -1324771870 throws IllegalStateException, which
     * the catch wraps like any other runtime error.
     */
    public void removeHeader(String name, int flag) {
        try {
            if (name != null && !name.isEmpty()) {
                if (flag == -1324771870) {
                    throw new IllegalStateException();
                }

                this.headers.remove(name);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "sz.af(" + ')');
        }
    }

    /**
     * String.format writes a null value as the text "null", so putHeader's null-to-empty rule
     * never applies here. Flag 97 is above 1, which putHeader needs before it stores anything.
     */
    void setAuthorization(Tags scheme, String value, byte flag) {
        try {
            putHeader(this, "Authorization", String.format("%s %s", Tags.getSchemeName(scheme, (short)20689), value), (byte)97);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "sz.ao(" + ')');
        }
    }

    public static void setContentTypeOf(OutputWriter target, ContentType type) {
        if (target == null) {
            target.setContentTypeMime2(type);
            return;
        }

        // Replaces any earlier Content-Type with the type's MIME text.
        target.headers.put("Content-Type", type.getMimeTypeChecked(-2146219));
    }

    public void setBasicAuth(String value, int flag) {
        try {
            // The value is put in unchanged after the BASIC scheme name.
            setAuthorization(Tags.BASIC, value, (byte)6);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "sz.ad(" + ')');
        }
    }

    public void setBearerAuth(String value, int flag) {
        try {
            // Same as setBasicAuth but with the BEARER scheme name.
            setAuthorization(Tags.BEARER, value, (byte)6);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "sz.ay(" + ')');
        }
    }

    /**
     * Copies the weight entries into a list, sorts it with EntryValueComparator and joins the MIME
     * texts with commas. A weight below 1 adds ";q=" and the formatted weight, and a weight of
     * exactly 1 adds nothing. If the sorted order is A at 1.0 then B at 0.5, the result is
     * "A,B;q=0.5". An empty map gives "". A flag of 20 throws on the first entry.
     */
    public static String acceptValueOf(OutputWriter target, byte flag) {
        if (target == null) {
            return target.buildAcceptHeader(flag);
        }

        try {
            // HashMap entries have no order and Collections.sort needs a List, so the entries are
            // copied first.
            List entries = new ArrayList(target.weights.entrySet());
            Collections.sort(entries, new EntryValueComparator(target));
            StringBuilder sb = new StringBuilder();
            Iterator it = entries.iterator();

            while(it.hasNext()) {
                if (flag == 20) {
                    throw new IllegalStateException();
                }

                Map.Entry entry = (Map.Entry)it.next();
                // The comma goes only between entries, detected by the builder already holding
                // text.
                if (sb.length() > 0) {
                    if (flag == 20) {
                        throw new IllegalStateException();
                    }

                    sb.append(",");
                }

                sb.append(((ContentType)entry.getKey()).getMimeTypeChecked(1820363554));
                // The unboxing cast works because setWeight stores the float from Math.max, which
                // is autoboxed to Float.
                float quality = (Float)entry.getValue();
                if (quality < 1.0F) {
                    if (flag == 20) {
                        throw new IllegalStateException();
                    }

                    // With two fraction digits, 0.3 gives "0.3" and a clamped 0 gives "0".
                    String qualityStr = target.qualityFormat.format(quality);
                    sb.append(";q=").append(qualityStr);
                }
            }

            return sb.toString();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "sz.ai(" + ')');
        }
    }

    public void setContentType(ContentType type, byte flag) {
        try {
            this.headers.put("Content-Type", type.getMimeTypeChecked(1109236487));
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "sz.al(" + ')');
        }
    }

    /**
     * Stores the header only when name is non-empty and flag is above 1. With a flag of 1 or less
     * it returns without storing anything. A null value is stored as "".
     */
    public static void putHeader(OutputWriter target, String name, String value, byte flag) {
        if (target == null) {
            target.putHeaderChecked(name, name, flag);
        }

        try {
            if (name != null && !name.isEmpty()) {
                if (flag <= 1) {
                    return;
                }

                Map map = target.headers;
                String headerValue;
                if (null != value) {
                    if (flag <= 1) {
                        throw new IllegalStateException();
                    }

                    headerValue = value;
                } else {
                    headerValue = "";
                }

                map.put(name, headerValue);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "sz.ah(" + ')');
        }
    }

    public void addAccept(ContentType type, byte flag) {
        try {
            // Weight 1.0 puts the type into Accept with no q parameter.
            setWeight(this, type, 1.0F, (byte)13);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "sz.aw(" + ')');
        }
    }

    /**
     * Returns the header map, the same object getHeaders returns. No method here returns the
     * weight map.
     */
    public Map getWeights() {
        return this.headers;
    }

    public void removeContentType(int flag) {
        try {
            // Removing an absent Content-Type changes nothing.
            this.headers.remove("Content-Type");
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "sz.as(" + ')');
        }
    }

    void setAuthValue(Tags scheme, String WARNING) {
        // Builds the same Authorization text as setAuthorization. Flag 118 is above 1, so
        // putHeader stores it.
        putHeader(this, "Authorization", String.format("%s %s", Tags.getSchemeName(scheme, (short)4557), WARNING), (byte)118);
    }

    /**
     * Stores under a non-empty name, using "" for a null value. Unlike putHeader, no flag
     * condition applies.
     */
    public static void putHeaderOf(OutputWriter target, String name, String value) {
        if (target == null) {
            target.setBearerAuthValue(name);
            return;
        }

        if (name != null && !name.isEmpty()) {
            target.headers.put(name, null != value ? value : "");
        }

    }

    public void setBasicAuthValue(String value) {
        setAuthorization(Tags.BASIC, value, (byte)6);
    }

    public Map getHeadersMap() {
        return this.headers;
    }

    /**
     * Accept is removed first, so an empty weight map leaves no Accept header at all. Otherwise
     * Accept is rebuilt from every weight. check must be 502205979, the value all four weight
     * setters pass; any other value throws after Accept has already been removed.
     */
    void refreshAcceptHeader(int check) {
        try {
            this.headers.remove("Accept");
            if (!this.weights.isEmpty()) {
                if (check != 502205979) {
                    throw new IllegalStateException();
                }

                // Flag 45 is not 20, so acceptValueOf does not throw.
                this.headers.put("Accept", acceptValueOf(this, (byte)45));
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "sz.av(" + ')');
        }
    }

    public void setHeader(String name, String value) {
        if (name != null && !name.isEmpty()) {
            this.headers.put(name, null != value ? value : "");
        }

    }

    /**
     * Despite its name, this replaces an existing value, because Map.put keeps one value per name.
     */
    public void addHeader(String name, String value) {
        if (name != null && !name.isEmpty()) {
            this.headers.put(name, null != value ? value : "");
        }

    }

    /**
     * Reads the value field of the holder's child and touches no header state.
     */
    public static String headersOf(ChildHolder holder) {
        return holder.child.value;
    }

    public void putHeaderOrEmpty(String name, String value) {
        if (name != null && !name.isEmpty()) {
            this.headers.put(name, null != value ? value : "");
        }

    }

    public void removeHeaderNamed(String name) {
        if (name != null && !name.isEmpty()) {
            this.headers.remove(name);
        }

    }

    public void removeHeaderByName(String name) {
        if (name != null && !name.isEmpty()) {
            this.headers.remove(name);
        }

    }

    void setAuthScheme(Tags scheme, String WARNING) {
        // Same Authorization format. Flag 21 is above 1, so the header is stored.
        putHeader(this, "Authorization", String.format("%s %s", Tags.getSchemeName(scheme, (short)12707), WARNING), (byte)21);
    }

    /**
     * Clamps before storing: 1.7 becomes 1.0 and -0.3 becomes 0.0. Accept is then rebuilt at once,
     * so the header matches the new weight before this returns.
     */
    public static void setWeight(OutputWriter target, ContentType type, float qualityFactor, byte flag) {
        if (target == null) {
            target.setWeightChecked(type, qualityFactor, flag);
            return;
        }

        try {
            target.weights.put(type, Math.max(0.0F, Math.min(1.0F, qualityFactor)));
            target.refreshAcceptHeader(502205979);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "sz.ab(" + ')');
        }
    }

    void setWeightInstance(ContentType type, float qualityFactor) {
        // Same clamp-then-rebuild as setWeight, without the wrap.
        this.weights.put(type, Math.max(0.0F, Math.min(1.0F, qualityFactor)));
        this.refreshAcceptHeader(502205979);
    }

    public static void setBasicAuthStatic(OutputWriter c, String WARNING) {
        if (c == null) {
            c.clearContentTypeHeader();
            return;
        }

        // Uses the same BASIC path as setBasicAuth.
        c.setAuthorization(Tags.BASIC, WARNING, (byte)6);
    }

    public static void clearContentType(OutputWriter c) {
        c.headers.remove("Content-Type");
    }

    void setAuthSchemeValue(Tags scheme, String value) {
        // Same Authorization format. Flag 70 is above 1, so putHeader stores it.
        putHeader(this, "Authorization", String.format("%s %s", Tags.getSchemeName(scheme, (short)-2468), value), (byte)70);
    }

    public static void setContentTypeStatic(OutputWriter c, ContentType type) {
        c.headers.put("Content-Type", type.getMimeTypeChecked(633986232));
    }

    /**
     * Same sorting and joining as acceptValueOf, without flag checks or error wrapping.
     */
    String buildAcceptSorted() {
        List entries = new ArrayList(this.weights.entrySet());
        Collections.sort(entries, new EntryValueComparator(this));
        StringBuilder sb = new StringBuilder();
        Iterator it = entries.iterator();

        while(it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            if (sb.length() > 0) {
                sb.append(",");
            }

            sb.append(((ContentType)entry.getKey()).getMimeTypeChecked(-830824581));
            float quality = (Float)entry.getValue();
            if (quality < 1.0F) {
                String qualityStr = this.qualityFormat.format(quality);
                sb.append(";q=").append(qualityStr);
            }
        }

        return sb.toString();
    }

    /**
     * Same output as buildAcceptSorted.
     */
    String buildAcceptSortedList() {
        List entries = new ArrayList(this.weights.entrySet());
        Collections.sort(entries, new EntryValueComparator(this));
        StringBuilder sb = new StringBuilder();
        Iterator it = entries.iterator();

        while(it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            if (sb.length() > 0) {
                sb.append(",");
            }

            sb.append(((ContentType)entry.getKey()).getMimeTypeChecked(-726015909));
            float quality = (Float)entry.getValue();
            if (quality < 1.0F) {
                String qualityStr = this.qualityFormat.format(quality);
                sb.append(";q=").append(qualityStr);
            }
        }

        return sb.toString();
    }

    /**
     * Same copy onto the connection as applyTo, so it must also run before the connection is
     * connected.
     */
    public void applyHeaders(HttpsURLConnection connection) {
        Iterator it = this.headers.entrySet().iterator();

        while(it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            connection.setRequestProperty((String)entry.getKey(), (String)entry.getValue());
        }

    }

    public void setContentTypeMime(ContentType type) {
        this.headers.put("Content-Type", type.getMimeTypeChecked(2093325690));
    }

    public void clearContentTypeHeader() {
        this.headers.remove("Content-Type");
    }

    /**
     * Static form of applyHeaders, copying src's headers onto dest.
     */
    public static void applyHeadersOf(OutputWriter src, HttpsURLConnection dest) {
        Iterator entries = src.headers.entrySet().iterator();

        while(entries.hasNext()) {
            Map.Entry entry = (Map.Entry)entries.next();
            dest.setRequestProperty((String)entry.getKey(), (String)entry.getValue());
        }

    }

    public void clearContentTypeValue() {
        this.headers.remove("Content-Type");
    }

    public void clearContentTypeEntry() {
        this.headers.remove("Content-Type");
    }

    public Map getHeadersValue() {
        return this.headers;
    }

    public void clearContentTypeField() {
        this.headers.remove("Content-Type");
    }

    public void addWeight(ContentType type) {
        // Flag 15 is not checked by setWeight, so the weight is always stored as 1.0.
        setWeight(this, type, 1.0F, (byte)15);
    }

    public void setBasicAuthString(String WARNING) {
        setAuthorization(Tags.BASIC, WARNING, (byte)6);
    }

    void setWeightOf(ContentType type, float qualityFactor) {
        // Same clamp-then-rebuild as setWeight.
        this.weights.put(type, Math.max(0.0F, Math.min(1.0F, qualityFactor)));
        this.refreshAcceptHeader(502205979);
    }

    /**
     * Same as refreshAcceptHeader without the check argument. Flag 11 is not 20, so acceptValueOf
     * does not throw.
     */
    void refreshAccept() {
        this.headers.remove("Accept");
        if (!this.weights.isEmpty()) {
            this.headers.put("Accept", acceptValueOf(this, (byte)11));
        }

    }

    /**
     * Flag -67 is not 20, so building Accept does not throw.
     */
    void refreshAcceptHeaderValue() {
        this.headers.remove("Accept");
        if (!this.weights.isEmpty()) {
            this.headers.put("Accept", acceptValueOf(this, (byte)-67));
        }

    }

    /**
     * Flag 79 is not 20, so building Accept does not throw.
     */
    void refreshAcceptValue() {
        this.headers.remove("Accept");
        if (!this.weights.isEmpty()) {
            this.headers.put("Accept", acceptValueOf(this, (byte)79));
        }

    }

    /**
     * DecimalFormat rounds HALF_EVEN by default, so 0.125 is written "0.12". It uses the root
     * locale's symbols, so the decimal separator is always '.'.
     */
    public OutputWriter() {
        this.weights = new HashMap();
        this.qualityFormat = new DecimalFormat();
        this.qualityFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ROOT));
        this.qualityFormat.setMaximumFractionDigits(2);
    }

    public void setBearerAuthValue(String value) {
        setAuthorization(Tags.BEARER, value, (byte)6);
    }

    /**
     * Same Accept text as buildAcceptSorted.
     */
    String buildAcceptHeaderList() {
        List entries = new ArrayList(this.weights.entrySet());
        Collections.sort(entries, new EntryValueComparator(this));
        StringBuilder sb = new StringBuilder();
        Iterator it = entries.iterator();

        while(it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            if (sb.length() > 0) {
                sb.append(",");
            }

            sb.append(((ContentType)entry.getKey()).getMimeTypeChecked(-961737117));
            float quality = (Float)entry.getValue();
            if (quality < 1.0F) {
                String qualityStr = this.qualityFormat.format(quality);
                sb.append(";q=").append(qualityStr);
            }
        }

        return sb.toString();
    }

    // Projects a scene position onto the viewport and stores the result in the client.
    static void projectToScreen(Renderer camera, int sceneX, int sceneY, int elevation, int tileHeight, int check) {
        try {
            // xx and yy start as the given scene position. zz starts as the ground height there
            // from Pathfinder.heightAt, on the camera's plane, minus elevation.
            int xx = sceneX;
            int yy = sceneY;
            int zz = Pathfinder.heightAt(camera, sceneX, sceneY, camera.plane * 267563645, tileHeight, (short)-16909) - elevation;
            // When the renderer is not fixed, the position is replaced by loadMapRenderable's
            // result for the entity looked up by camera.id, and that entity's tile height is added
            // to zz. check must be below -168337516 on this path, or the method throws.
            if (!camera.isFixed(617544207)) {
                if (check >= -168337516) {
                    throw new IllegalStateException();
                }

                Actor me = (Actor)LoginState.defaultHandler.worldEntities.lookup(1556374901 * camera.id);
                if (null != me) {
                    if (check >= -168337516) {
                        return;
                    }

                    Vector32 vec = ScreenMode.loadMapRenderable(camera, sceneX, sceneY, (byte)0);
                    int meX = (int)vec.x;
                    int meY = (int)vec.y;
                    zz += Layout.getTileHeight(LoginState.defaultHandler, me.getSceneX(1822546078), me.getSceneY((byte)-18), 267563645 * LoginState.defaultHandler.plane, 801502378);
                    // vec is released only after its x and y are copied, and it must not be read
                    // after this.
                    Vector32.release(vec, -1428632973);
                    xx = meX;
                    yy = meY;
                }
            }

            int relX;
            int relZ;
            int relY;
            // Both coordinates must lie within 128..13056 inclusive. A point outside, such as xx =
            // 100, drops to the end and gets the same fixed offset values as a point that is too
            // near.
            if (xx >= 128) {
                if (check >= -168337516) {
                    throw new IllegalStateException();
                }

                if (13056 >= xx) {
                    if (check >= -168337516) {
                        return;
                    }

                    if (yy >= 128) {
                        if (check >= -168337516) {
                            throw new IllegalStateException();
                        }

                        if (13056 >= yy) {
                            // These are the point's offsets from the camera's position on each
                            // axis.
                            relX = xx - ActionHandler.cameraX * -1003238733;
                            relZ = zz - CameraElevation.cameraZ * -1062572077;
                            relY = yy - 1065097567 * CameraCoords.cameraY;
                            // Each product below is shifted right by 16, so the sine and cosine
                            // tables are used as fixed-point numbers with 16 fraction bits.
                            int pitchSin = RenderContext.sinTable[608456507 * ViewAngles.cameraPitch];
                            int pitchCos = RenderContext.cosTable[608456507 * ViewAngles.cameraPitch];
                            int yawSin = RenderContext.sinTable[-1861130017 * Camera.cameraYaw];
                            int yawCos = RenderContext.cosTable[Camera.cameraYaw * -1861130017];
                            // Rotates the horizontal offset by the yaw angle. rotY is the
                            // component along the view direction and rotX the one across it.
                            int rotX = yawSin * relY + relX * yawCos >> 16;
                            int rotY = yawCos * relY - relX * yawSin >> 16;
                            // Rotates by pitch in the plane of rotY and relZ. screenY is the
                            // vertical screen component and depth is the distance along the view.
                            int screenY = relZ * pitchCos - rotY * pitchSin >> 16;
                            int depth = pitchSin * relZ + pitchCos * rotY >> 16;
                            // Points with depth under 50 are not divided at all and get the fixed
                            // offsets below.
                            if (depth >= 50) {
                                if (check >= -168337516) {
                                    throw new IllegalStateException();
                                }

                                // Perspective divide: the rotated coordinate times the zoom,
                                // divided by depth, plus half the viewport size. A point straight
                                // ahead therefore lands at the viewport center. Each sum is
                                // multiplied by a constant before it is stored on client.
                                client.offsetX = -158095651 * (rotX * (266199759 * client.viewportZoom) / depth + -1809767725 * client.viewportWidth / 2);
                                client.offsetY = (client.viewportHeight * -1930198835 / 2 + client.viewportZoom * 266199759 * screenY / depth) * -788048071;
                                return;
                            }

                            client.offsetX = 158095651;
                            client.offsetY = 788048071;
                            return;
                        }

                        if (check >= -168337516) {
                            return;
                        }
                    }
                }
            }

            client.offsetX = 158095651;
            client.offsetY = 788048071;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "sz.jg(" + ')');
        }
    }

    /**
     * Same rules as putHeader: the name must be non-empty and the flag above 1, and null is stored
     * as "".
     */
    public void putHeaderChecked(String name, String val, byte flag) {
        try {
            if (name != null && !name.isEmpty()) {
                if (flag <= 1) {
                    return;
                }

                Map map = this.headers;
                String stored;
                if (null != val) {
                    if (flag <= 1) {
                        throw new IllegalStateException();
                    }

                    stored = val;
                } else {
                    stored = "";
                }

                map.put(name, stored);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "sz.ah(" + ')');
        }
    }

    /**
     * Same clamp-then-rebuild as setWeight, wrapped with the same tag.
     */
    void setWeightChecked(ContentType type, float qualityFactor, byte flag) {
        try {
            this.weights.put(type, Math.max(0.0F, Math.min(1.0F, qualityFactor)));
            this.refreshAcceptHeader(502205979);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "sz.ab(" + ')');
        }
    }

    /**
     * Same as acceptValueOf: a flag of 20 throws once any weight exists.
     */
    String buildAcceptHeader(byte flag) {
        try {
            List entries = new ArrayList(this.weights.entrySet());
            Collections.sort(entries, new EntryValueComparator(this));
            StringBuilder sb = new StringBuilder();
            Iterator it = entries.iterator();

            while(it.hasNext()) {
                if (flag == 20) {
                    throw new IllegalStateException();
                }

                Map.Entry entry = (Map.Entry)it.next();
                if (sb.length() > 0) {
                    if (flag == 20) {
                        throw new IllegalStateException();
                    }

                    sb.append(",");
                }

                sb.append(((ContentType)entry.getKey()).getMimeTypeChecked(1820363554));
                float quality = (Float)entry.getValue();
                if (quality < 1.0F) {
                    if (flag == 20) {
                        throw new IllegalStateException();
                    }

                    String qualityStr = this.qualityFormat.format(quality);
                    sb.append(";q=").append(qualityStr);
                }
            }

            return sb.toString();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "sz.ai(" + ')');
        }
    }

    public void setContentTypeMime2(ContentType type) {
        // Replaces Content-Type with the type's MIME text.
        this.headers.put("Content-Type", type.getMimeTypeChecked(-2146219));
    }
}
