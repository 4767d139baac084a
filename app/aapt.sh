#!/usr/bin/env bash
# Called by exec-maven-plugin in module "app" at generate-sources. Compiles res/ of the app and of every AAR
# (unpacked by ../aars/unpack-aars.sh) into ONE resource table with Debian's aapt (v1), linked against the
# API 29 framework-res.apk; writes R.java for the app package and an R for every module package and every
# AAR package (read from each AAR's AndroidManifest.xml), all with the same ids; and the resources apk
# that Robolectric loads (android_resource_apk in test_config.properties).
# usage: aapt.sh <src/main dir (AndroidManifest.xml, res, assets)> <builddir> <unpacked-aars-dir> [module packages, colon-separated]
set -euo pipefail
base=$1; out=$2; aars=$3; modpkgs=${4:-}
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$fw" ] || { echo "aapt.sh: needs: apt-get install aapt android-framework-res" >&2; exit 1; }

manifest=$base/AndroidManifest.xml
gen=$out/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
app_pkg=$(pkg_of "$manifest")

res=(-S "$base/res")            # the first -S wins when a name is defined twice
pkgs=()
[ -n "$modpkgs" ] && IFS=: read -r -a pkgs <<< "$modpkgs"
for d in "$aars"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "${d%/}/res"); fi
  pkgs+=("$(pkg_of "$d/AndroidManifest.xml")")
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v -x -F "$app_pkg" | grep -v '^$' | sort -u | paste -sd: -)
assets=()
[ -d "$base/assets" ] && assets=(-A "$base/assets")

aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$manifest" -I "$fw" "${res[@]}" "${assets[@]}" \
  -J "$gen" -F "$out/resources.ap_" --output-text-symbols "$out"

# R.java of the app package: drop aapt's javadoc (85% of its 2+ MB) and make the nested classes non-final.
# Every other package gets a thin R whose nested classes extend the app's: javac/kotlinc see the same
# constants (static fields are inherited) and AAR bytecode (getstatic androidx/core/R$attr.x) resolves them
# through the superclass at run time. (aapt --extra-packages would write a full 2+ MB copy per package,
# ~0.2 s of aapt and more of javac each.)
appR=$gen/${app_pkg//.//}/R.java
perl -0pi -e 's#/\*.*?\*/##gs; s/public static final class (\w+)/public static class $1/g' "$appR"
types=$(sed -n 's/^    public static class \([a-z_]*\) {.*/\1/p' "$appR")
for p in ${extra//:/ }; do
  f=$gen/${p//.//}/R.java; mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo; echo "public final class R {"
    for t in $types; do echo "    public static final class $t extends $app_pkg.R.$t {}"; done
    echo "}"; } > "$f"
done
echo "aapt.sh: $(( ${#res[@]} / 2 )) res dirs -> $out/resources.ap_; R.java for $app_pkg + thin R for $(wc -w <<< "${extra//:/ }") packages"
