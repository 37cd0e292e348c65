package valletia.core.exceptions;

/**
 * Thrown when some parameters of fuzzy number construction are incorrect
 */
public class InvalidFuzzyNumberException
             extends Exception
{
   /**
    * Checked exception. Callers here turn it into an AssertionError when they build the points
    * themselves.
    */
   public InvalidFuzzyNumberException()
   {
      super("Invalid fuzzy number. No specific description of error.");
   }

   public InvalidFuzzyNumberException(String msg)
   {
      super(msg);
   }
}
