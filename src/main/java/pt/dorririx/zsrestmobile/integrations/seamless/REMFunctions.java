/*
 * Generic callback interfaces for passing functions and actions as objects. They cover zero, one
 * or two parameters, with or without a result.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

public class REMFunctions {
	//-------------------------------------------------------
	// Funció de 2 paràmetres
	//-------------------------------------------------------
	public interface IFunc2<T1, T2, Res> {
		/**
		 * Returns a result from two typed arguments and declares no checked exceptions.
		 */
		public Res Func(T1 p1, T2 p2);
	}

	//-------------------------------------------------------
	// Funció de 1 paràmetre
	//-------------------------------------------------------
	public interface IFunc1<T, Res> {
		/**
		 * Maps one typed argument to a result.
		 */
		public Res Func(T p);
	}
	//-------------------------------------------------------
	// Funció sense paràmetres
	//-------------------------------------------------------
	public interface IFunc<T> {
		/**
		 * This is the only interface here whose method may throw a checked Exception, so callers
		 * must handle or propagate it.
		 */
		public T Func() throws Exception;
	}

	//-------------------------------------------------------
	// Funció Action 1
	//-------------------------------------------------------
	public interface IAction1<T> {
		/**
		 * Consumes one argument and returns nothing.
		 */
		public void Action(T param1);
	}

	//-------------------------------------------------------
	// Action
	//-------------------------------------------------------
	public interface IAction {
		/**
		 * Takes no input and returns nothing.
		 */
		public void Action();
	}
}
