// Stand-in for the B4A runtime interface B4AActivity: marks a module's activity class.
package anywheresoftware.b4a;

public interface B4AActivity {
}
