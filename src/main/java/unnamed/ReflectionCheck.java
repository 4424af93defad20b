package unnamed;

/**
 * A reflection check sent by the server: per operation the field or method to read, set or call, and the reply codes.
 */
public class ReflectionCheck extends Node {
	public int id;
	public int size;
	public int[] operations;
	public int[] errors;
	public java.lang.reflect.Field[] fields;
	public int[] intValues;
	public java.lang.reflect.Method[] methods;
	public byte[][][] arguments;
}
