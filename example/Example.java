/*
 * Runs each FastReflection entry point once on a nested class whose constructor, fields and
 * methods are all private, and prints each result. The calls run in order on one Pet instance, so
 * the read after setFieldValue sees "Bob", not "Rex".
 */
import de.renrerix.fastreflection.FastReflection;

public class Example {

	static class Pet {
		private static Integer count = 0;
		private String name;

		private Pet(String name) {
			this.name = name;
		}

		private String greet(String other) {
			return name + " greets " + other;
		}

		private static Integer add(Integer a, Integer b) {
			return a + b;
		}
	}

	public static void main(String[] args) throws Exception {
		// The constructor is private, so the instance can only be made through reflection, with
		// "Rex" as the String argument.
		Object pet = FastReflection.createInstance(Pet.class, "Rex");
		System.out.println("createInstance: " + pet.getClass().getName());
		FastReflection.setFieldValue(pet, "name", "Bob");
		System.out.println("setFieldValue: name = Bob");
		System.out.println("getFieldValue: " + FastReflection.getFieldValue(pet, "name"));
		// count is static, so Pet.class is passed instead of an instance, and 5 is autoboxed to
		// Integer, the field's declared type.
		FastReflection.setStaticFieldValue(Pet.class, "count", 5);
		System.out.println("setStaticFieldValue: count = 5");
		System.out.println("getStaticFieldValue: " + FastReflection.getStaticFieldValue(Pet.class, "count"));
		System.out.println("callMethod: " + FastReflection.callMethod(pet, "greet", "Ann"));
		System.out.println("callStaticMethod: " + FastReflection.callStaticMethod(Pet.class, "add", 2, 3));
		System.out.println("dumpInstance: " + FastReflection.dumpInstance(pet));
		System.out.println("dumpDefaultVariable: " + FastReflection.dumpDefaultVariable(new Integer[]{1, 2}));
	}
}
