/*
 * Unit tests that fix the behaviour of FastReflection against private members of small nested
 * classes. They cover field writes and reads, method and constructor calls, lookup limits, and the
 * exact text produced by the two dump methods, including null results for unhandled types.
 */
package de.renrerix.fastreflection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class FastReflectionTest {

	/**
	 * Base gives Person an inherited private id, so a lookup through a Person can be checked to
	 * fail for members not declared on its own class.
	 */
	static class Base {
		private Integer id = 7;
	}

	static class Person extends Base {
		private static Integer count = 0;
		private String name;

		private Person(String name) {
			this.name = name;
		}

		private String greet(String other) {
			return name + " greets " + other;
		}

		private static Integer add(Integer a, Integer b) {
			return a + b;
		}

		/**
		 * Takes a primitive int, so a call with a boxed Integer argument is expected not to find
		 * it.
		 */
		private Integer twice(int value) {
			return value * 2;
		}
	}

	static class Tag {
		private static Long total = 9L;
	}

	static class Record {
		private String name = "Bob";
		private Integer age = 3;
		private Integer[] scores = {1, 2};
		private Tag tag = new Tag();
	}

	@Test
	public void writesAndReadsField() throws Exception {
		Person person = new Person("Ann");
		FastReflection.setFieldValue(person, "name", "Bob");
		assertEquals("Bob", FastReflection.getFieldValue(person, "name"));
	}

	@Test
	public void writesAndReadsStaticField() throws Exception {
		FastReflection.setStaticFieldValue(Person.class, "count", 5);
		assertEquals(5, FastReflection.getStaticFieldValue(Person.class, "count"));
	}

	@Test
	public void callsMethod() throws Exception {
		assertEquals("Ann greets Bob", FastReflection.callMethod(new Person("Ann"), "greet", "Bob"));
	}

	@Test
	public void callsStaticMethod() throws Exception {
		assertEquals(5, FastReflection.callStaticMethod(Person.class, "add", 2, 3));
	}

	@Test
	public void createsInstance() throws Exception {
		assertEquals("Ann", ((Person) FastReflection.createInstance(Person.class, "Ann")).name);
	}

	@Test
	public void dumpsInstanceWithNestedAndStaticFields() throws Exception {
		// Nested classes carry the $ separator in their names, as Class.getName returns them.
		String prefix = "de.renrerix.fastreflection.FastReflectionTest$";
		// Each field is written as "name":{"type":value}. String, Integer and Long values are
		// quoted, arrays are printed unquoted as [1, 2], and the nested Tag is dumped in turn,
		// including its static total.
		assertEquals("{\"" + prefix + "Record\":{\"name\":{\"java.lang.String\":\"Bob\"}, \"age\":{\"java.lang.Integer\":\"3\"}, "
				+ "\"scores\":{\"java.lang.Integer[]\":[1, 2]}, \"tag\":{\"" + prefix + "Tag\":{\"total\":{\"java.lang.Long\":\"9\"}}}}}",
				FastReflection.dumpInstance(new Record()));
	}

	@Test
	public void dumpsDefaultVariables() {
		assertEquals("\"java.lang.String\":\"abc\"", FastReflection.dumpDefaultVariable("abc"));
		assertEquals("\"java.lang.String[]\":[a]", FastReflection.dumpDefaultVariable(new String[]{"a"}));
	}

	@Test
	public void findsOnlyDeclaredMembersByRuntimeClass() {
		assertThrows(NoSuchFieldException.class, () -> FastReflection.getFieldValue(new Person("Ann"), "id"));
		assertThrows(NoSuchMethodException.class, () -> FastReflection.callMethod(new Person("Ann"), "twice", 4));
	}

	@Test
	public void dumpsNullAndLeavesUnlistedTypes() throws Exception {
		assertEquals("{null}", FastReflection.dumpInstance(null));
		// Primitive arrays and types the default handling does not cover yield null rather than
		// text.
		assertNull(FastReflection.dumpDefaultVariable(new int[]{1}));
		assertNull(FastReflection.dumpDefaultVariable(new Tag()));
	}
}
