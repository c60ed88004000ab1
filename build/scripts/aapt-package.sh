#!/usr/bin/env bash
# Compile the app's resources together with every AAR's res/ using Debian's aapt (v1), linking
# against the API 29 framework-res.apk from the Debian package android-framework-res.
#
# Usage: aapt-package.sh <aars.txt> <more-aars.txt> <AndroidManifest.xml> <app res dir> <target dir>
#   each list: ':'-separated AAR paths (maven dependency:build-classpath, includeTypes=aar), nearest first
# Writes: <target>/generated-sources/r/**/R.java (app package + every library package),
#         <target>/resources.ap_ (binary resources apk: resources.arsc + compiled xml + manifest),
#         <target>/aar-res/<n>-<name>/ (each AAR's res/ and AndroidManifest.xml)
set -euo pipefail
list=$1; list2=$2; manifest=$3; appres=$4; target=$5
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "aapt-package: installing aapt and android-framework-res with apt-get" >&2
    (apt-get install -y -q aapt android-framework-res >/dev/null 2>&1) || \
      (apt-get update -q >/dev/null && apt-get install -y -q aapt android-framework-res >/dev/null)
  fi
fi
command -v aapt >/dev/null || { echo "aapt-package: aapt missing (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "aapt-package: $FRAMEWORK missing" >&2; exit 1; }

resroot="$target/aar-res"; gen="$target/generated-sources/r"
rm -rf "$resroot" "$gen"; mkdir -p "$resroot" "$gen"
sargs=(-S "$appres"); pkgs=()
n=0
while read -r aar || [ -n "$aar" ]; do
  [ -n "$aar" ] || continue
  n=$((n+1)); name=$(basename "$aar" .aar); d=$(printf '%s/%03d-%s' "$resroot" "$n" "$name")
  mkdir -p "$d"
  unzip -q -o "$aar" 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
  # AARs are built for aapt2; make their merged values digestible for aapt v1:
  #  <id name="x"/>  ->  <item type="id" name="x"/>   (aapt v1 knows no <id> tag)
  #  <attr format="dimension" name="android:foo"/> inside a styleable -> drop the format: aapt v1
  #  takes it as a second definition of a framework attr ("has already been defined")
  if [ -d "$d/res" ]; then
    #  res/*-v30 and above may name framework resources newer than API 29 (@android:color/system_*):
    #  drop them; on any SDK the next lower qualifier is used instead
    #  but a layout that only they hold (Glance's S+ layouts, e.g. box_start_top) goes to res/layout
    for v in "$d"/res/layout-v3[0-9]; do [ -d "$v" ] && mkdir -p "$d/res/layout" && cp -n "$v"/*.xml "$d/res/layout/"; done
    find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
    find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
    #  (and <dimen>30%</dimen>, which aapt v1 refuses, becomes an <item type="dimen" format="fraction">)
    #  "@id/x" naming an id that is only created later ("@+id/x" further down, or in another file):
    #  aapt2 allows it, aapt v1 fails ("No resource found"); "@+id/x" is equivalent and always works
    find "$d/res" -name '*.xml' ! -path '*/values*/*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    sargs+=(-S "$d/res")
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done < <({ cat "$list"; echo; cat "$list2"; } | tr ':' '\n')

# the app's own packages that name an R of their own
pkgs+=(th.co.belviza.venio2 com.velreria.uicomponent th.co.velreria.empeo.workinwidget)
extra=$(printf '%s\n' "${pkgs[@]}" | awk '!seen[$0]++' | paste -sd: -)
# the app's assets (fonts read with createFromAsset) sit beside the manifest
assets=(); [ -d "$(dirname "$manifest")/assets" ] && assets=(-A "$(dirname "$manifest")/assets")
set -x
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$manifest" "${sargs[@]}" "${assets[@]}" -I "$FRAMEWORK" \
  -J "$gen" --extra-packages "$extra" \
  -F "$target/resources.ap_"
