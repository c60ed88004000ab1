#!/usr/bin/env bash
# Usage: sources.sh <repo root> <target dir> <version name> <version code>
# Lays out <target>/sources: every file of src/main/java that build/out-of-build.txt does not name
# (symbolic links), stubs/ (less the stubs/<path> lines of that list), and th.co.belviza.venio2.BuildConfig.
set -euo pipefail
root=$1; target=$2; out="$target/sources"
rm -rf "$out"; mkdir -p "$out"
(cd "$root/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > "$target/all-sources.txt"
{ grep -v -e '^#' -e '^[[:space:]]*$' "$root/build/out-of-build.txt" || true; } | awk '{print $1}' | sort -u > "$target/left-out.txt"
comm -13 "$target/all-sources.txt" "$target/left-out.txt" | { grep -v '^stubs/' || true; } | sed 's/^/sources: listed but not in src\/main\/java: /' >&2
n=0
while read -r f; do
  mkdir -p "$out/$(dirname "$f")"; ln -s "$root/src/main/java/$f" "$out/$f"; n=$((n+1))
done < <(comm -23 "$target/all-sources.txt" "$target/left-out.txt")
if [ -d "$root/stubs" ]; then   # stubs/ too, less those the list names as stubs/<path> and the test-run server
  (cd "$root/stubs" && find . -path ./server -prune -o -type f \( -name '*.kt' -o -name '*.java' \) -print | sed 's|^\./||') | while read -r f; do
    grep -qxF "stubs/$f" "$target/left-out.txt" && continue
    mkdir -p "$out/$(dirname "$f")"; ln -s "$root/stubs/$f" "$out/$f"
  done
fi
mkdir -p "$out/th/co/belviza/venio2"
cat > "$out/th/co/belviza/venio2/BuildConfig.java" <<JAVA
package th.co.belviza.venio2;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "th.co.velreria.empeo";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "empeo";
  public static final int VERSION_CODE = $4;
  public static final String VERSION_NAME = "$3";
}
JAVA
echo "sources: $n of $(wc -l < "$target/all-sources.txt") files of src/main/java in the build"
