package unnamed;

final class RateThread extends Thread
{
    private final CalculatorScreen calculator;
    private final RateBean bean;

    RateThread(CalculatorScreen calculator, RateBean bean)
    {
        this.calculator = calculator;
        this.bean = bean;
    }

    public final void run()
    {
        // Runs on its own thread so the form keeps painting its status while the request runs.
        ServerClient.fetchRates(calculator, bean);
    }
}
