package com.vallaren.checksum;

/* Prime test used to size the open-addressing hash tables. */
public final class Primes {
    private Primes() {
    }

    public static boolean isPrime(int n) {
        if (n < 2)
            return false;
        if (n % 2 == 0)
            return n == 2;
        for (int d = 3; d <= n / d; d += 2)
            if (n % d == 0)
                return false;
        return true;
    }
}
